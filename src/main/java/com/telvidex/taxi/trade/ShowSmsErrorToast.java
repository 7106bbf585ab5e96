/*
 * Displays the server's errorMsg from the SMS code request as a short toast. It is posted to the
 * handler when errorNo is not "0".
 */
package com.telvidex.taxi.trade;

import android.widget.Toast;

final class ShowSmsErrorToast implements Runnable {
    final SendSmsCodeTask task;
    private final String message;

    ShowSmsErrorToast(SendSmsCodeTask task, String message) {
        this.task = task;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(task.activity, this.message, Toast.LENGTH_SHORT).show();
    }
}
