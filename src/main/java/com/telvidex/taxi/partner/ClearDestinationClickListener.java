/*
 * Click handler that clears the route held by the activity's route searcher and then empties the
 * destination input field.
 */
package com.telvidex.taxi.partner;

import android.view.View;

final class ClearDestinationClickListener implements View.OnClickListener {
	final TaxiPartnerActivity activity;

	ClearDestinationClickListener(TaxiPartnerActivity taxiPartnerActivity) {
		activity = taxiPartnerActivity;
	}

	public final void onClick(View v) {
		activity.routeSearcher.clearRoute();
		activity.destinationInput.setText("");
	}
}
