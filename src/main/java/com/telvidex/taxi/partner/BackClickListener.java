/*
 * Handles the back button of TaxiPartnerActivity: it releases the activity's resources, closes its
 * session, returns RESULT_OK with isFinish false, whereas ConfirmExitListener sends true, and
 * finishes with the end animations.
 */
package com.telvidex.taxi.partner;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telvidex.taxi.call.R;

final class BackClickListener implements View.OnClickListener
{
    final TaxiPartnerActivity activity;

    BackClickListener(TaxiPartnerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        TaxiPartnerActivity.releaseResources(activity);
        activity.session.close();
        Intent intent = new Intent();
        intent.putExtra("isFinish", false);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        activity.overridePendingTransition(R.anim.end_out_anim, R.anim.end_pass_anim);
    }
}
