/*
 * Search button handler that stores the trimmed destination input on the activity and starts the
 * route search. If the input is empty or only whitespace, it shows a fixed overlay message and
 * stops.
 */
package com.telvidex.taxi.partner;

import android.view.View;

final class SearchDestinationClickListener implements View.OnClickListener {
	final TaxiPartnerActivity activity;

	SearchDestinationClickListener(TaxiPartnerActivity taxiPartnerActivity) {
		activity = taxiPartnerActivity;
	}

	public final void onClick(View v) {
		activity.destinationText = activity.destinationInput.getText().toString().trim();
		if (activity.destinationText == null || activity.destinationText.length() == 0) {
			activity.showOverlayMessage("\u8bf7\u9009\u62e9\u76ee\u7684\u5730");
			return;
		}
		activity.searchRoute();
	}
}
