/*
 * Opens Passenger_moreActivity from the call screen with the forward transition animation. The
 * call screen is not finished, so it stays underneath.
 */
package com.telvidex.taxi.call;

import android.content.Intent;
import android.view.View;

final class PassengerMoreClickListener implements View.OnClickListener {
	final CallTaxiActivity activity;

	PassengerMoreClickListener(CallTaxiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, Passenger_moreActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.start_out_anim,
				R.anim.start_pass_anim);
	}
}
