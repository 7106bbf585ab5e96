package com.telvidex.taxi.partner;

import android.view.View;

/**
 * Closes NotificationMsgActivity.
 */
final class FinishClickListener implements View.OnClickListener  {
	final NotificationMsgActivity activity;

	FinishClickListener(NotificationMsgActivity arg1) {
		super();
		this.activity = arg1;
	}

	public final void onClick(View arg2) {
		this.activity.finish();
	}
}
