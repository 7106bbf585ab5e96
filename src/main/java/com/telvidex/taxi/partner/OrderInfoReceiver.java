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
		activity.lastName = "";
		activity.lastAddress = "";
		activity.lastAddress = intent.getStringExtra("phone");
		activity.lastName = intent.getStringExtra("dest");
		if (activity.lastName != null && !activity.lastName.startsWith("[")) {
			activity.passengerPanel.setVisibility(View.VISIBLE);
			if (activity.lastAddress == null || "".equals(activity.lastAddress)) {
				activity.callPassengerButton.setVisibility(View.GONE);
			} else {
				activity.callPassengerButton.setVisibility(View.VISIBLE);
			}
			activity.passengerDestText.setText(activity.lastName);
		} else if (activity.lastName != null && !"".equals(activity.lastName) && !"".equals(activity.address)) {
			activity.passengerPanel.setVisibility(View.VISIBLE);
			if (activity.lastAddress == null || "".equals(activity.lastAddress)) {
				activity.callPassengerButton.setVisibility(View.GONE);
			} else {
				activity.callPassengerButton.setVisibility(View.VISIBLE);
			}
			activity.passengerDestText.setText(new StringBuilder(String.valueOf(activity.address)).append(" ").append(activity.lastName).toString());
		}
	}
}
