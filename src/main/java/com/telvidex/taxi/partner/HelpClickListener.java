/*
 * Opens HelpActivity from Taxi_more with the app's start animations.
 */
package com.telvidex.taxi.partner;

import android.content.Intent;
import android.view.View;

import com.telvidex.taxi.call.HelpActivity;
import com.telvidex.taxi.call.R;

final class HelpClickListener implements View.OnClickListener {
	final Taxi_more taxiMore;

	HelpClickListener(Taxi_more taxiMore) {
		this.taxiMore = taxiMore;
	}

	public final void onClick(View v) {
		this.taxiMore.startActivity(new Intent(this.taxiMore, HelpActivity.class));
		// Called right after startActivity so these animations replace the default transition for
		// that launch.
		this.taxiMore.overridePendingTransition(R.anim.start_out_anim, R.anim.start_pass_anim);
	}
}
