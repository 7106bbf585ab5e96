/*
 * Handles the detail dialog's view-points button. It closes the dialog if it is showing, then
 * opens MsgCenterActivity with type "passenger", isIntegral true and the stored phone, using the
 * opening animation pair.
 */
package com.telvidex.taxi.call;

import android.content.Intent;
import android.view.View;

import com.telvidex.taxi.MsgCenterActivity;

final class SeeIntegralListener implements View.OnClickListener {
    final QrDetailRunnable parent;

    SeeIntegralListener(QrDetailRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View v) {
        if ((parent.activity.qrDetailDialog != null)
                && (parent.activity.qrDetailDialog.isShowing()))
            parent.activity.qrDetailDialog.dismiss();
        Intent localIntent = new Intent(parent.activity,
                MsgCenterActivity.class);
        localIntent.putExtra("type", "passenger");
        localIntent.putExtra("isIntegral", true);
        localIntent.putExtra("phone", parent.activity.userSettings
                .getPhone());
        parent.activity.startActivity(localIntent);
        parent.activity.overridePendingTransition(R.anim.start_out_anim,
                R.anim.start_pass_anim);
    }
}
