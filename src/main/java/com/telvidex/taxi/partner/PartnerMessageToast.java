/*
 * Shows a short toast of its text with the activity as context; showToast queues it through
 * runOnUiThread so worker threads can call showToast.
 */
package com.telvidex.taxi.partner;

import android.widget.Toast;

final class PartnerMessageToast implements Runnable {
	final TaxiPartnerActivity activity;
	private final String text;

	PartnerMessageToast(TaxiPartnerActivity taxiPartnerActivity, String text) {
		activity = taxiPartnerActivity;
		this.text = text;
	}

	public final void run() {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}
}
