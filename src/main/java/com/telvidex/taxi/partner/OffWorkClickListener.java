/*
 * Shows the off-duty confirmation dialog built from the exitapp layout and wires its two buttons
 * to CancelExitListener and ConfirmExitListener, which both receive the dialog so either one can
 * dismiss it.
 */
package com.telvidex.taxi.partner;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.telvidex.taxi.call.R;

final class OffWorkClickListener implements View.OnClickListener
{
    final TaxiPartnerActivity activity;

    OffWorkClickListener(TaxiPartnerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        View exitappView = activity.getLayoutInflater().inflate(R.layout.exitapp, null);
        // An alpha of 200 out of 255 makes the dialog background partly see-through.
        exitappView.getBackground().setAlpha(200);
        Button btnCancelExit = (Button)exitappView.findViewById(R.id.cancle_exit);
        Button btnExitApp = (Button)exitappView.findViewById(R.id.exit_app);
        Dialog dialog = new Dialog(activity, R.style.dialog);
        // The dialog is four fifths of the screen width, for example 576 px on a 720 px display,
        // and as tall as its content.
        dialog.setContentView(exitappView, new ViewGroup.LayoutParams(4 * activity.displayMetrics.widthPixels / 5, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
        btnCancelExit.setOnClickListener(new CancelExitListener(this, dialog));
        btnExitApp.setOnClickListener(new ConfirmExitListener(this, dialog));
    }
}
