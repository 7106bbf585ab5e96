package com.telvidex.taxi.call;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.telvidex.taxi.trade.charlookup.TradeListener;

/**
 * A downloaded store or type logo is put on the map (MarkerUpdateTask).
 */
final class StoreLogoListener implements TradeListener {
	final CallTaxiActivity activity;

	StoreLogoListener(CallTaxiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGeoFetched(byte[] bytes, int storeId, GeoPoint point, boolean typeLogo) {
		// Posting moves the marker change onto the handler's thread, whatever thread the callback
		// came on.
		activity.handler.post(new MarkerUpdateTask(activity, typeLogo, bytes, storeId, point));
	}
}
