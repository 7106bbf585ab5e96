/*
 * Negative-button handler of the offline map prompt. It only records offline maps as disabled, as
 * OfflineMapCancelDialogListener does.
 */
package com.telvidex.taxi.partner;

import android.content.DialogInterface;

final class OfflineMapPromptCancelListener implements DialogInterface.OnClickListener {
	final TaxiPartnerActivity activity;

	OfflineMapPromptCancelListener(TaxiPartnerActivity taxiPartnerActivity) {
		activity = taxiPartnerActivity;
	}

	public final void onClick(DialogInterface dialog, int i) {
		activity.settings.setOfflineMapEnabled(false);
	}
}
