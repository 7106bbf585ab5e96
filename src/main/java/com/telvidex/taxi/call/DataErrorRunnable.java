/*
 * SmsCodeRequestTask posts this to the UI handler when its request throws. It closes the
 * activity's progress dialog if that dialog is showing, then shows a fixed short toast.
 */
package com.telvidex.taxi.call;

import android.widget.Toast;

final class DataErrorRunnable implements Runnable {
    final SmsCodeRequestTask parent;

    DataErrorRunnable(SmsCodeRequestTask requestTask) {
        parent = requestTask;
    }

    @Override
    public final void run() {
        if (parent.activity.progressDialog != null && parent.activity.progressDialog.isShowing()) {
            parent.activity.progressDialog.dismiss();
        }
        Toast.makeText(parent.activity, "\u6570\u636e\u5f02\u5e38!", Toast.LENGTH_SHORT).show();
    }
}
