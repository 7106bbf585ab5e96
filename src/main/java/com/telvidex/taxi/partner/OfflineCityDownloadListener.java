/*
 * Confirm handler for the offline map of one city. It removes that city's existing offline data
 * and resets the stored progress to zero, then starts the download again from the beginning.
 */
package com.telvidex.taxi.partner;

import android.content.DialogInterface;

import com.baidu.mapapi.map.MKOLUpdateElement;

final class OfflineCityDownloadListener implements DialogInterface.OnClickListener {
	final TaxiPartnerActivity activity;
	private final MKOLUpdateElement element;

	OfflineCityDownloadListener(TaxiPartnerActivity taxiPartnerActivity, MKOLUpdateElement mkolupdateelement) {
		activity = taxiPartnerActivity;
		element = mkolupdateelement;
	}

	public final void onClick(DialogInterface dialog, int i) {
		activity.offlineMap.remove(element.cityID);
		activity.settings.setOfflineProgress(0);
		// The start message, with the city name inserted, is shown only when start reports
		// success.
		if (activity.offlineMap.start(element.cityID)) {
			activity.showOverlayMessage(String.format("\u5f00\u59cb\u4e0b\u8f7d: %s \u7684\u79bb\u7ebf\u5730\u56fe", element.cityName));
		}
	}
}
