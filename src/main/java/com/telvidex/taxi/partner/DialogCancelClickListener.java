/*
 * Dismisses Taxi_more's net-check dialog on tap.
 */
package com.telvidex.taxi.partner;

import android.view.View;

final class DialogCancelClickListener implements View.OnClickListener {
	final Taxi_more taxiMore;

	DialogCancelClickListener(Taxi_more taxiMore) {
		this.taxiMore = taxiMore;
	}

	public final void onClick(View v) {
		// The null and isShowing checks make a tap harmless when the dialog was never built or is
		// already closed.
		if ((this.taxiMore.netCheckDialog != null) && (this.taxiMore.netCheckDialog.isShowing())) {
			this.taxiMore.netCheckDialog.dismiss();
		}
	}
}
