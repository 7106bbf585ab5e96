package com.telvidex.taxi.partner;

import android.view.View;

/**
 * Forwards a click on the call view to the activity's call handler.
 */
final class TaxiClickListener implements View.OnClickListener {
	final TaxiPartnerActivity activity;

	TaxiClickListener(TaxiPartnerActivity arg1) {
		this.activity = arg1;
	}

	public final void onClick(View arg1) {
		TaxiPartnerActivity.onCallClick(this.activity);
	}
}
