/*
 * Polling loop that refreshes the taxi list every five seconds. When the refresh fails while GPS
 * is off, it shows the off-network button and hint; it also updates visitor data when the visitor
 * flag is 1.
 */
package com.telvidex.taxi.partner;

final class StatusPollingThread extends Thread {
	final TaxiPartnerActivity activity;

	StatusPollingThread(TaxiPartnerActivity taxiPartnerActivity) {
		activity = taxiPartnerActivity;
	}

	public final void run() {
		// The body runs at least once even if resumed is already false. An interrupted or failed
		// sleep ends the loop at once.
		do {
			if (!activity.updateTaxiList() && !activity.gpsEnabled) {
				activity.showOffNetworkButton();
				activity.showOffNetworkHint();
			}
			if ("1".equals(activity.settings.getVisitorFlag())) {
				activity.updateVisitor();
			}
			try {
				Thread.sleep(5000);
			} catch (Exception e) {
				break;
			}
		} while (activity.resumed);
	}
}
