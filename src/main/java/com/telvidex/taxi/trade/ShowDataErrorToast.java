/*
 * Shows a short, fixed data-error toast for the SMS code request. It is posted to the activity's
 * handler from that request's catch block.
 */
package com.telvidex.taxi.trade;

import android.widget.Toast;

final class ShowDataErrorToast implements Runnable {
    final SendSmsCodeTask task;

    ShowDataErrorToast(SendSmsCodeTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        Toast.makeText(task.activity, "数据异常!", Toast.LENGTH_SHORT).show();
    }
}
