package com.telvidex.taxi.partner;

import android.graphics.Bitmap;

import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapPoi;

/**
 * Map view callback. Only the end of a map move is handled; the other callbacks are deliberately
 * no-ops.
 */
final class MapMoveListener implements MKMapViewListener {
	final TaxiPartnerActivity activity;

	MapMoveListener(TaxiPartnerActivity arg1) {
		this.activity = arg1;
	}

	public final void onClickMapPoi(MapPoi arg1) {
	}

	public final void onGetCurrentMap(Bitmap arg1) {
	}

	public final void onMapAnimationFinish() {
	}

	public final void onMapMoveFinish() {
		// Old edge hints are cleared first, so hints for the new viewport do not stack on the
		// previous ones.
		this.activity.clearEdgeHints();
		TaxiPartnerActivity.showEdgeHints(this.activity, this.activity.points);
	}
}
