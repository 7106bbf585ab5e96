/*
 * Cancel button of the off-duty dialog built by OffWorkClickListener; it only dismisses the dialog
 * and leaves duty state, session and activity untouched.
 */
package com.telvidex.taxi.partner;

import android.app.Dialog;
import android.view.View;

final class CancelExitListener implements View.OnClickListener
{
    final OffWorkClickListener owner;
    private final Dialog dialog;

    CancelExitListener(OffWorkClickListener owner, Dialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        dialog.dismiss();
    }
}
