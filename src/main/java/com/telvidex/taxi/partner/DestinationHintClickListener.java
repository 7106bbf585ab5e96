/*
 * Click handler that shows a fixed overlay message through the activity and sets the activity's
 * locationFixed flag to true.
 */
package com.telvidex.taxi.partner;

import android.view.View;

final class DestinationHintClickListener implements View.OnClickListener {
	final TaxiPartnerActivity activity;

	DestinationHintClickListener(TaxiPartnerActivity taxiPartnerActivity) {
		activity = taxiPartnerActivity;
	}

	public final void onClick(View v) {
		activity.showOverlayMessage("\u5728\u5730\u56fe\u4e0a\u70b9\u51fb\u60a8\u7684\u76ee\u7684\u5730");
		activity.locationFixed = true;
	}
}
