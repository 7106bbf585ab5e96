/*
 * Click listener that closes the activity's destination-input dialog; each click calls dismiss on
 * it.
 */
package com.telvidex.taxi.call;

import android.view.View;

final class DismissDestinationDialogListener implements View.OnClickListener {

	DismissDestinationDialogListener(CallTaxiActivity callTaxiActivity) {
		activity = callTaxiActivity;
	}

	@Override
	public void onClick(View v) {
		activity.inputDestinationDialog.dismiss();
	}

	final CallTaxiActivity activity;
}
