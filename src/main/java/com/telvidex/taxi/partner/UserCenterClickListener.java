/*
 * Opens UserCenterActivity from Taxi_more with the start animations.
 */
package com.telvidex.taxi.partner;

import android.content.Intent;
import android.view.View;

import com.telvidex.taxi.call.R;

final class UserCenterClickListener implements View.OnClickListener {
	final Taxi_more taxiMore;

	UserCenterClickListener(Taxi_more taxiMore) {
		this.taxiMore = taxiMore;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(this.taxiMore, UserCenterActivity.class);
		// SINGLE_TOP reuses an instance already at the top of the task and delivers the intent to
		// its onNewIntent instead of stacking a copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		this.taxiMore.startActivity(intent);
		this.taxiMore.overridePendingTransition(R.anim.start_out_anim, R.anim.start_pass_anim);
	}
}
