/*
 * Click listener that passes the click straight to the activity's retryLoad().
 */
package com.telvidex.taxi.call;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
	final CallTaxiActivity activity;

	RetryClickListener(CallTaxiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.retryLoad();
	}
}
