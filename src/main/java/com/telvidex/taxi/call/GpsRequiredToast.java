/*
 * Runnable that shows a long toast, with the activity as context, asking the user to switch on
 * GPS.
 */
package com.telvidex.taxi.call;

import android.widget.Toast;

final class GpsRequiredToast implements Runnable {

	GpsRequiredToast(CallTaxiActivity callTaxiActivity) {
		activity = callTaxiActivity;
	}

	@Override
	public void run() {
		Toast.makeText(activity, "出租通需要GPS支持，请先打开GPS开关", Toast.LENGTH_LONG).show();
	}

	final CallTaxiActivity activity;
}
