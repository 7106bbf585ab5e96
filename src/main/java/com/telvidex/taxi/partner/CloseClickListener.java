/*
 * Closes Taxi_more with its exit animation when the view is tapped.
 */
package com.telvidex.taxi.partner;

import android.view.View;

import com.telvidex.taxi.call.R;

final class CloseClickListener implements View.OnClickListener {
	final Taxi_more taxiMore;

	CloseClickListener(Taxi_more taxiMore) {
		this.taxiMore = taxiMore;
	}

	public final void onClick(View v) {
		this.taxiMore.finish();
		// Must come right after finish() so these animations replace the default exit transition.
		this.taxiMore.overridePendingTransition(R.anim.end_out_anim, R.anim.end_pass_anim);
	}
}
