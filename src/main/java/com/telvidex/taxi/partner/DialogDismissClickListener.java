/*
 * Closes the traffic-stats dialog built by TrafficStatsClickListener when its confirm button is
 * tapped.
 */
package com.telvidex.taxi.partner;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
	private final Dialog dialog;
	final TrafficStatsClickListener owner;

	DialogDismissClickListener(TrafficStatsClickListener arg1, Dialog arg2) {
		super();
		this.owner = arg1;
		this.dialog = arg2;
	}

	public final void onClick(View arg2) {
		// A null dialog or one already dismissed is left alone, so repeated taps do nothing.
		if ((this.dialog != null) && (this.dialog.isShowing())) {
			this.dialog.dismiss();
		}
	}
}
