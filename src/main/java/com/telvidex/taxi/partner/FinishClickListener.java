/*
 * Finishes NotificationMsgActivity when the view it is set on is tapped.
 */
package com.telvidex.taxi.partner;

import android.view.View;

final class FinishClickListener implements View.OnClickListener  {
	final NotificationMsgActivity activity;

	FinishClickListener(NotificationMsgActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View v) {
		this.activity.finish();
	}
}
