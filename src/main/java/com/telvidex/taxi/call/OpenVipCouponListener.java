/*
 * Opens VipCouponActivity for a result, then switches the map behind it back to the normal map and
 * removes the taxi overlay.
 */
package com.telvidex.taxi.call;

import android.content.Intent;
import android.view.View;

final class OpenVipCouponListener implements android.view.View.OnClickListener {
    final CallTaxiActivity activity;
    
    OpenVipCouponListener(final CallTaxiActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
	public final void onClick(final View arg0) {
		final Intent openCoupon = new Intent(activity,
				VipCouponActivity.class);
		// Request code 10099 is what CallTaxiActivity's onActivityResult receives when
		// VipCouponActivity returns.
		activity.startActivityForResult(openCoupon, 10099);
		activity.overridePendingTransition(R.anim.start_out_anim,
				R.anim.start_pass_anim);
		activity.changeToNormalMap();
		if(activity.mapView != null && activity.taxiOverlay != null){
			activity.mapView.getOverlays().remove(activity.taxiOverlay);
			// Nulling the field after removal means a second tap skips this block instead of
			// removing the overlay again.
			activity.taxiOverlay = null;
			activity.mapView.refresh();
		}
	}
}
