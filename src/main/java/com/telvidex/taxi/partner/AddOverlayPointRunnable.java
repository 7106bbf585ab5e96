package com.telvidex.taxi.partner;

import com.baidu.platform.comapi.basestruct.GeoPoint;

final class AddOverlayPointRunnable implements Runnable {
	final TaxiPartnerActivity activity;
	private final GeoPoint point;

	AddOverlayPointRunnable(TaxiPartnerActivity taxiPartnerActivity, GeoPoint geopoint) {
		activity = taxiPartnerActivity;
		point = geopoint;
	}

	public final void run() {
		activity.store.loadAreasAt(point, activity.handler);
	}
}
