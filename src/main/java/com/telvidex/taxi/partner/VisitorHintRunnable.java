/*
 * Shows a fixed message over TaxiPartnerActivity through its showOverlayMessage, whenever it is
 * run directly or posted to a handler.
 */
package com.telvidex.taxi.partner;

final class VisitorHintRunnable implements Runnable {
	final TaxiPartnerActivity activity;

	VisitorHintRunnable(TaxiPartnerActivity taxiPartnerActivity) {
		activity = taxiPartnerActivity;
	}

	public final void run() {
		activity.showOverlayMessage("\u60a8\u73b0\u5728\u662f\u6e38\u5ba2\u8eab\u4efd\uff0c\u6ce8\u518c\u540e\u624d\u80fd\u63a5\u6536\u4e58\u5ba2\u7684\u8bf7\u6c42");
	}
}
