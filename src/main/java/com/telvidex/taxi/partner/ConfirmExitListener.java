/*
 * Confirm button of the off-duty dialog from OffWorkClickListener: it dismisses the dialog,
 * releases the activity's resources, marks the driver off duty in settings, closes the session and
 * finishes with RESULT_OK and isFinish true.
 */
package com.telvidex.taxi.partner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

final class ConfirmExitListener implements View.OnClickListener
{
    final OffWorkClickListener owner;
    private final Dialog dialog;

    ConfirmExitListener(OffWorkClickListener owner, Dialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        dialog.dismiss();
        TaxiPartnerActivity.releaseResources(owner.activity);
        owner.activity.settings.setOnDuty(false);
        owner.activity.session.close();
        Intent returnIntent = new Intent();
        returnIntent.putExtra("isFinish", true);
        owner.activity.setResult(Activity.RESULT_OK, returnIntent);
        owner.activity.finish();
    }
}
