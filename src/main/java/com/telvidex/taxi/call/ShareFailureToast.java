/*
 * Runs through the handler after a failed share and shows a short toast with the text that
 * TotalCoupon.parseError builds from the error's message.
 */
package com.telvidex.taxi.call;

import android.widget.Toast;

final class ShareFailureToast implements Runnable {
    final ShareRequestListener parent;
    private final com.weibo.sdk.android.l error;

    ShareFailureToast(ShareRequestListener requestListener, com.weibo.sdk.android.l exception) {
        parent = requestListener;
        error = exception;
    }

    @Override
    public final void run() {
        Toast.makeText(parent.parent.parent.activity, TotalCoupon.parseError(error.getMessage()), Toast.LENGTH_SHORT).show();
    }
}
