/*
 * Dialog button listener whose click does nothing. The activity reference it holds is not read by
 * onClick.
 */
package com.telvidex.taxi.partner;

import android.content.DialogInterface;

final class EmptyDialogListener implements DialogInterface.OnClickListener {
	final TaxiPartnerActivity activity;

	EmptyDialogListener(TaxiPartnerActivity taxiPartnerActivity) {
		activity = taxiPartnerActivity;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
	}
}
