/*
 * Redraws TaxiPartnerActivity's edge hints each time the Baidu map stops moving. The other map
 * callbacks do nothing.
 */
package com.telvidex.taxi.partner;

import android.graphics.Bitmap;

import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapPoi;

final class MapMoveListener implements MKMapViewListener {
	final TaxiPartnerActivity activity;

	MapMoveListener(TaxiPartnerActivity activity) {
		this.activity = activity;
	}

	public final void onClickMapPoi(MapPoi poi) {
	}

	public final void onGetCurrentMap(Bitmap map) {
	}

	public final void onMapAnimationFinish() {
	}

	public final void onMapMoveFinish() {
		// The old hints are cleared first so the ones drawn again from activity.points don't add
		// to those already shown.
		this.activity.clearEdgeHints();
		TaxiPartnerActivity.showEdgeHints(this.activity, this.activity.points);
	}
}
