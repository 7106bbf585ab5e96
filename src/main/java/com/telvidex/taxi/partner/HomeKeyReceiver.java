/*
 * Broadcast receiver that shows the activity's notification when the intent's reason extra equals
 * homekey. Any other reason, or a missing one, is ignored.
 */
package com.telvidex.taxi.partner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class HomeKeyReceiver extends BroadcastReceiver {
	final TaxiPartnerActivity activity;

	HomeKeyReceiver(TaxiPartnerActivity taxiPartnerActivity) {
		activity = taxiPartnerActivity;
	}

	public final void onReceive(Context context, Intent intent) {
		String reason = intent.getStringExtra("reason");
		if (reason != null && "homekey".equals(reason)) {
			activity.showNotification();
		}
	}
}
