/*
 * Handles a dialog button press by dismissing the dialog, then launching the add-code screen. The
 * screen is started for a result with the activity's requestCode and the same start animations as
 * the add-code click listener.
 */
package com.telvidex.taxi.trade;

import android.content.DialogInterface;
import android.content.Intent;

import com.telvidex.taxi.call.R;

final class ApplyDialogClickListener implements DialogInterface.OnClickListener {
    final CodeBagActivity activity;

    ApplyDialogClickListener(CodeBagActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        dialogInterface.dismiss();
        Intent intent = new Intent(this.activity, AddCodeActivity.class);
        this.activity.startActivityForResult(intent, this.activity.requestCode);
        this.activity.overridePendingTransition(R.anim.start_out_anim, R.anim.start_pass_anim);
    }
}
