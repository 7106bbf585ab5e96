/*
 * Negative-button handler that records offline maps as disabled in the settings. Nothing is
 * downloaded or removed here.
 */
package com.telvidex.taxi.partner;

import android.content.DialogInterface;

final class OfflineMapCancelDialogListener implements DialogInterface.OnClickListener {
	final TaxiPartnerActivity activity;

	OfflineMapCancelDialogListener(TaxiPartnerActivity taxiPartnerActivity) {
		activity = taxiPartnerActivity;
	}

	public final void onClick(DialogInterface dialog, int i) {
		activity.settings.setOfflineMapEnabled(false);
	}
}
