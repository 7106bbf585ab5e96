/*
 * On each broadcast the receiver re-reads the settings. If offline download is allowed, it starts
 * the offline map download for the stored city id; otherwise it pauses that city's download.
 */
package com.telvidex.taxi.partner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NetworkChangeReceiver extends BroadcastReceiver {
	final TaxiPartnerActivity activity;

	NetworkChangeReceiver(TaxiPartnerActivity taxiPartnerActivity) {
		activity = taxiPartnerActivity;
	}

	public final void onReceive(Context context, Intent intent) {
		if (activity.settings.isOfflineDownloadAllowed()) {
			activity.offlineMap.start(activity.settings.getCityId());
		} else {
			activity.offlineMap.pause(activity.settings.getCityId());
		}
	}
}
