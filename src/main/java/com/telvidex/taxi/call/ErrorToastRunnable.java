/*
 * Shows the server's errorMsg as a short toast on the startup activity; SmsCodeRequestTask posts
 * it when errorNo is not "0".
 */
package com.telvidex.taxi.call;

import android.widget.Toast;

final class ErrorToastRunnable implements Runnable {
    final SmsCodeRequestTask parent;
    private final String message;

    ErrorToastRunnable(SmsCodeRequestTask requestTask, String text) {
        parent = requestTask;
        message = text;
    }

    @Override
    public final void run() {
        Toast.makeText(parent.activity, message, Toast.LENGTH_SHORT).show();
    }
}
