package com.telvidex.taxi.partner;

import android.content.Intent;
import android.view.View;

import com.telvidex.taxi.call.R;

/**
 * SINGLE_TOP reuses UserCenterActivity if it is already on top, instead of stacking another copy.
 */
final class UserCenterClickListener implements View.OnClickListener {
	final Taxi_more taxiMore;

	UserCenterClickListener(Taxi_more arg1) {
		this.taxiMore = arg1;
	}

	public final void onClick(View arg4) {
		Intent v0 = new Intent(this.taxiMore, UserCenterActivity.class);
		v0.setFlags(v0.FLAG_ACTIVITY_SINGLE_TOP);
		this.taxiMore.startActivity(v0);
		this.taxiMore.overridePendingTransition(R.anim.start_out_anim, R.anim.start_pass_anim);
	}
}
