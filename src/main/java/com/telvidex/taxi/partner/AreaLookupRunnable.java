/*
 * Runs the store's area lookup for one map point and hands it the activity's handler, which
 * receives the results.
 */
package com.telvidex.taxi.partner;

import com.baidu.platform.comapi.basestruct.GeoPoint;

final class AreaLookupRunnable implements Runnable {
	final TaxiPartnerActivity activity;
	private final GeoPoint point;

	AreaLookupRunnable(TaxiPartnerActivity taxiPartnerActivity, GeoPoint geopoint) {
		activity = taxiPartnerActivity;
		point = geopoint;
	}

	public final void run() {
		activity.store.loadAreasAt(point, activity.handler);
	}
}
