/*
 * Shows a short success toast on TotalCoupon after a share, reaching it through three parent
 * links.
 */
package com.telvidex.taxi.call;

import android.widget.Toast;

final class ShareSuccessRunnable implements Runnable {
	final CouponShareRequestListener parent;
	
	ShareSuccessRunnable(final CouponShareRequestListener requestListener) {
        super();
        this.parent = requestListener;
    }

    @Override
	public final void run() {
		Toast.makeText(parent.parent.parent.coupon,
				"分享成功!", Toast.LENGTH_SHORT).show();
	}
}
