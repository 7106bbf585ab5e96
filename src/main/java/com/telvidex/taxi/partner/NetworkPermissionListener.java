/*
 * Handles the map SDK's general callbacks for TaxiPartnerActivity. A network-state report sends
 * the user to system settings, and permission errors are logged.
 */
package com.telvidex.taxi.partner;

import android.content.Intent;
import android.util.Log;

import com.baidu.mapapi.MKGeneralListener;
import com.telvidex.taxi.call.R;

final class NetworkPermissionListener implements MKGeneralListener {
	final TaxiPartnerActivity activity;

	NetworkPermissionListener(TaxiPartnerActivity activity) {
		this.activity = activity;
	}

	/**
	 * The state value is ignored, so every call shows the toast and opens the settings screen.
	 */
	public final void onGetNetworkState(int state) {
		TaxiPartnerActivity.showToast(this.activity, "出租通需要访问网络，请先打开网络连接");
		this.activity.startActivity(new Intent("android.settings.SETTINGS"));
		this.activity.overridePendingTransition(R.anim.start_out_anim, R.anim.start_pass_anim);
	}

	public final void onGetPermissionState(int error) {
		Log.d("MyGeneralListener", "onGetPermissionState error is " + error);
		// Only error 300 gets a toast; other codes are only logged.
		if (error == 300) {
			TaxiPartnerActivity.showToast(this.activity, "地图密码无效，请联系软件开发商");
		}
	}
}
