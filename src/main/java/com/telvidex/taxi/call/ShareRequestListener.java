/*
 * Callback for the share request. Both a() overloads close the share progress dialog if it is
 * showing, then the share dialog. They then post a success or failure toast to the activity
 * handler.
 */
package com.telvidex.taxi.call;

final class ShareRequestListener implements com.weibo.sdk.android.net.g {
    final ShareConfirmListener parent;

    ShareRequestListener(ShareConfirmListener confirmListener) {
        parent = confirmListener;
    }

    @Override
    public final void a() {
        if (parent.parent.activity.shareProgressDialog != null && parent.parent.activity.shareProgressDialog.isShowing()) {
            parent.parent.activity.shareProgressDialog.dismiss();
        }
        // shareDialog has no null check because it exists before the confirm button that starts
        // this request can be tapped.
        parent.parent.activity.shareDialog.dismiss();
        parent.parent.activity.handler.post(new ShareSuccessToast(this));
    }

    @Override
    public final void a(com.weibo.sdk.android.l exception) {
        if (parent.parent.activity.shareProgressDialog != null && parent.parent.activity.shareProgressDialog.isShowing()) {
            parent.parent.activity.shareProgressDialog.dismiss();
        }
        parent.parent.activity.shareDialog.dismiss();
        parent.parent.activity.handler.post(new ShareFailureToast(this, exception));
    }
}
