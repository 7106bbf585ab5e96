/*
 * Shows a short toast with the share error, reaching TotalCoupon through three parent links.
 */
package com.telvidex.taxi.call;

import android.widget.Toast;

final class ShareErrorRunnable implements Runnable {
    final CouponShareRequestListener parent;
    private final com.weibo.sdk.android.l wdbEx;
    
    ShareErrorRunnable(final CouponShareRequestListener shareListener, final com.weibo.sdk.android.l wdbEx) {
        super();
        this.parent = shareListener;
        this.wdbEx = wdbEx;
    }

    @Override
    public final void run() {
        // The raw exception message goes through TotalCoupon.parseError to produce the text shown.
        Toast.makeText(
        		parent.parent.parent.coupon,
        		TotalCoupon.parseError(wdbEx
        				.getMessage()), Toast.LENGTH_SHORT).show();
    }
}
