/*
 * Dismisses Taxi_more's net-check dialog when Back is pressed.
 */
package com.telvidex.taxi.partner;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyDismissListener implements DialogInterface.OnKeyListener {
	final Taxi_more taxiMore;

	BackKeyDismissListener(Taxi_more taxiMore) {
		this.taxiMore = taxiMore;
	}

	/**
	 * Returning false keeps the default Back handling. The key action isn't checked, so both the
	 * key-down and the key-up event dismiss the dialog.
	 */
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.taxiMore.netCheckDialog.dismiss();
		}

		return false;
	}
}
