package com.telvidex.taxi.call;

import android.view.View;

/**
 * Opens the store type picker on the passenger map.
 */
final class BusinessTypesClickListener implements View.OnClickListener {
	final CallTaxiActivity activity;

	BusinessTypesClickListener(CallTaxiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Every click builds and shows a new picker dialog. An open one is not reused.
		activity.showBusinessTypes();
	}
}
