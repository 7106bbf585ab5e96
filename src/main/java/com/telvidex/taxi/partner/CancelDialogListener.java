/*
 * Listener for the negative button of the registration prompt built in TaxiPartnerHandler. Its
 * click does nothing beyond the dialog's own dismissal.
 */
package com.telvidex.taxi.partner;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final TaxiPartnerHandler handler;

	CancelDialogListener(TaxiPartnerHandler taxiPartnerHandler) {
		handler = taxiPartnerHandler;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
	}
}
