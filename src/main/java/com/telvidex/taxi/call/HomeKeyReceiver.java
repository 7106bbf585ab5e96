/*
 * Acts on a broadcast whose "reason" extra is "homekey": it clears the running flag in the user
 * settings, stops the partner client and calls AppInitializer.finishAll(). Any other reason, or no
 * reason, is ignored.
 */
package com.telvidex.taxi.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Home键广播监听器
 */
final class HomeKeyReceiver extends BroadcastReceiver {
	final CallTaxiActivity activity;

	HomeKeyReceiver(CallTaxiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String reason = intent.getStringExtra("reason");
		if (reason != null && "homekey".equals(reason)) {
			activity.userSettings.setRunning(false);
			activity.partnerClient.stop();
			AppInitializer.finishAll();
		}
	}
}
