/*
 * Back button handler for NotificationMsgActivity. It starts StartupActivity and then finishes the
 * current activity, so the current activity does not stay beneath the new one.
 */
package com.telvidex.taxi.partner;

import android.content.Intent;
import android.view.View;

import com.telvidex.taxi.call.StartupActivity;

final class NotificationBackClickListener implements View.OnClickListener {
	final NotificationMsgActivity activity;

	NotificationBackClickListener(NotificationMsgActivity notificationmsgactivity) {
		activity = notificationmsgactivity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(activity, StartupActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
