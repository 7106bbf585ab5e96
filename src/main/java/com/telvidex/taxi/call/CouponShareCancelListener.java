/*
 * Closes the share dialog that ShareAuthListener built on TotalCoupon, reached through the parent
 * listener, without sending anything.
 */
package com.telvidex.taxi.call;

import android.view.View;

final class CouponShareCancelListener implements android.view.View.OnClickListener {
    final ShareAuthListener parent;

    CouponShareCancelListener(final ShareAuthListener authListener) {
        super();
        this.parent = authListener;
    }

    @Override
    public final void onClick(final View v) {
        this.parent.coupon.dialog.dismiss();
    }
}
