/*
 * Forwards each tap to the static TaxiPartnerActivity.closePassengerPanel, passing the activity
 * held in the field.
 */
package com.telvidex.taxi.partner;

import android.view.View;

/**
 * Closes the tapped passenger's panel.
 */
final class TaxiClickListener implements View.OnClickListener {
	final TaxiPartnerActivity activity;

	TaxiClickListener(TaxiPartnerActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		TaxiPartnerActivity.closePassengerPanel(this.activity);
	}
}
