/*
 * Close-button listener for the QR detail dialog: it reaches the activity through its
 * QrDetailRunnable and dismisses the dialog only if one exists and is showing.
 */
package com.telvidex.taxi.call;

import android.view.View;

final class CloseDetailListener implements View.OnClickListener {
    final QrDetailRunnable parent;

    CloseDetailListener(QrDetailRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View v) {
        if ((parent.activity.qrDetailDialog != null)
                && (parent.activity.qrDetailDialog.isShowing()))
            parent.activity.qrDetailDialog.dismiss();
    }
}
