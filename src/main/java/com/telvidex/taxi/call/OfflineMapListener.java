/*
 * Listener for offline map state events from the Baidu map SDK; its callback takes no action for
 * any type or state.
 */
package com.telvidex.taxi.call;

import com.baidu.mapapi.map.MKOfflineMapListener;

/**
 * 离线地图监听器包装类
 * 
 */
final class OfflineMapListener implements MKOfflineMapListener {
	final CallTaxiActivity activity;

	OfflineMapListener(CallTaxiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGetOfflineMapState(int type, int state) {
	}
}
