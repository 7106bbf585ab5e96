/*
 * Receives the upload outcome. Both overrides close the progress and share dialogs, then post a
 * success or error toast runnable through TotalCoupon's handler.
 */
package com.telvidex.taxi.call;

final class CouponShareRequestListener implements com.weibo.sdk.android.net.g {
    final CouponShareConfirmListener parent;
    
    CouponShareRequestListener(final CouponShareConfirmListener confirmListener) {
        super();
        this.parent = confirmListener;
    }

    @Override
	public final void a() {
		// waitDialog is checked for null and visibility before it is dismissed, whereas the share
		// dialog is dismissed unconditionally.
		if (parent.parent.coupon.waitDialog != null
				&& parent.parent.coupon.waitDialog.isShowing()) {
			parent.parent.coupon.waitDialog.dismiss();
		}
		parent.parent.coupon.dialog.dismiss();
		parent.parent.coupon.handler.post(new ShareSuccessRunnable(this));
	}

	@Override
	public final void a(final com.weibo.sdk.android.l wdbEx) {
		if (parent.parent.coupon.waitDialog != null
				&& parent.parent.coupon.waitDialog.isShowing()) {
			parent.parent.coupon.waitDialog.dismiss();
		}
		parent.parent.coupon.dialog.dismiss();
		// The exception travels to ShareErrorRunnable, which turns its message into the toast
		// text.
		parent.parent.coupon.handler.post(new ShareErrorRunnable(this, wdbEx));
	}
    
}
