/*
 * Shows a fixed overlay message through the activity. TakeTaxiRequestTask posts it when no
 * location fix is available yet.
 */
package com.telvidex.taxi.partner;

final class GpsHintRunnable implements Runnable {
	final TaxiPartnerActivity activity;

	GpsHintRunnable(TaxiPartnerActivity taxiPartnerActivity) {
		activity = taxiPartnerActivity;
	}

	public final void run() {
		activity.showOverlayMessage("\u51fa\u79df\u901a\u9700\u8981GPS\u652f\u6301\uff0c\u8bf7\u5148\u6253\u5f00GPS\u5f00\u5173");
	}
}
