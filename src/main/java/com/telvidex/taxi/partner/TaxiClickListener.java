package com.telvidex.taxi.partner;

import android.view.View;

/**
 * Closes the tapped passenger's panel.
 */
final class TaxiClickListener implements View.OnClickListener {
	final TaxiPartnerActivity activity;

	TaxiClickListener(TaxiPartnerActivity arg1) {
		this.activity = arg1;
	}

	public final void onClick(View arg1) {
		TaxiPartnerActivity.closePassengerPanel(this.activity);
	}
}
