/*
 * Opens TotalCoupon from VipCouponActivity with the forward transition.
 */
package com.telvidex.taxi.call;

import android.content.Intent;
import android.view.View;

final class OpenTotalCouponListener implements android.view.View.OnClickListener {
    final VipCouponActivity activity;
    
    OpenTotalCouponListener(final VipCouponActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
	public final void onClick(final View arg0) {
		final Intent toTotalCoupon = new Intent(activity,
				TotalCoupon.class);
		// TotalCoupon receives the value 2 under the "tag" key; no other extras are passed.
		toTotalCoupon.putExtra("tag", 2); // SUPPRESS CHECKSTYLE
		activity.startActivity(toTotalCoupon);
		activity.overridePendingTransition(R.anim.start_out_anim,
				R.anim.start_pass_anim);
	}
}
