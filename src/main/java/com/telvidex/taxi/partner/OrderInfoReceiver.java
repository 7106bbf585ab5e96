/*
 * Receives order details as phone and dest extras and stores them on the activity. It shows the
 * passenger panel with the destination, and the call button appears only when a phone number is
 * present.
 */
package com.telvidex.taxi.partner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class OrderInfoReceiver extends BroadcastReceiver {
	final TaxiPartnerActivity activity;

	OrderInfoReceiver(TaxiPartnerActivity taxiPartnerActivity) {
		activity = taxiPartnerActivity;
	}

	public final void onReceive(Context context, Intent intent) {
		// Both fields are reset first, but the extras replace them right away and are null when
		// missing.
		activity.passengerDest = "";
		activity.passengerPhone = "";
		activity.passengerPhone = intent.getStringExtra("phone");
		activity.passengerDest = intent.getStringExtra("dest");
		// A destination not starting with [ is shown as sent, e.g. dest Station shows Station.
		if (activity.passengerDest != null && !activity.passengerDest.startsWith("[")) {
			activity.passengerPanel.setVisibility(View.VISIBLE);
			if (activity.passengerPhone == null || "".equals(activity.passengerPhone)) {
				activity.callPassengerButton.setVisibility(View.GONE);
			} else {
				activity.callPassengerButton.setVisibility(View.VISIBLE);
			}
			activity.passengerDestText.setText(activity.passengerDest);
		} else if (activity.passengerDest != null && !"".equals(activity.passengerDest) && !"".equals(activity.address)) {
			activity.passengerPanel.setVisibility(View.VISIBLE);
			if (activity.passengerPhone == null || "".equals(activity.passengerPhone)) {
				activity.callPassengerButton.setVisibility(View.GONE);
			} else {
				activity.callPassengerButton.setVisibility(View.VISIBLE);
			}
			activity.passengerDestText.setText(new StringBuilder(String.valueOf(activity.address)).append(" ").append(activity.passengerDest).toString());
		}
	}
}
