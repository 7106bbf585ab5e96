/*
 * Shows a fixed short toast after a share succeeds, reaching the activity through
 * ShareRequestListener, ShareConfirmListener and WeiboAuthListener.
 */
package com.telvidex.taxi.call;

import android.widget.Toast;

final class ShareSuccessToast implements Runnable {
    final ShareRequestListener parent;

    ShareSuccessToast(ShareRequestListener requestListener) {
        parent = requestListener;
    }

    @Override
    public final void run() {
        Toast.makeText(parent.parent.parent.activity, "\u5206\u4eab\u6210\u529f!", Toast.LENGTH_SHORT).show();
    }
}
