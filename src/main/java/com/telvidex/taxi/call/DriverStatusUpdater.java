/*
 * Applies a driver status reply to the call screen. The status code sets the call button and
 * status label, the destination decides whether its row shows, and the driver name and taxi ID
 * fill their labels. Finally it swaps the call prompt for the map and call layouts and hides the
 * business row.
 */
package com.telvidex.taxi.call;

import android.view.View;

final class DriverStatusUpdater implements Runnable {
	final DriverStatusLoader task;

	private final String callStatus;
	private final String destination;
	private final String driverName;
	private final String taxiId;

	DriverStatusUpdater(DriverStatusLoader task, String callStatus,
			String destination, String driverName, String taxiId) {
		this.task = task;
		this.callStatus = callStatus;
		this.destination = destination;
		this.driverName = driverName;
		this.taxiId = taxiId;
	}

	@Override
	public final void run() {
		// 空车 重车等状态
		if (callStatus.equals("-1")) {
			// 离线
			task.activity.callPhoneButton.setEnabled(false);
			task.activity.callStatusText.setText("离线");
		} else if (callStatus.equals("0")) {
			// 空车
			task.activity.callPhoneButton.setEnabled(true);
			task.activity.callStatusText.setText("空车");
		} else if (callStatus.equals("1")) {
			// 重车
			task.activity.callPhoneButton.setEnabled(true);
			task.activity.callStatusText.setText("重车");
		} else {
			task.activity.callPhoneButton.setEnabled(false);
		}

		// A null or empty destination hides the whole row with GONE, so the row takes no space in
		// the layout.
		if (destination != null && !"".equals(destination)) {
			task.activity.destinationLayout.setVisibility(View.VISIBLE);
			task.activity.destinationText.setText(destination);
		} else {
			task.activity.destinationLayout.setVisibility(View.GONE);
		}

		task.activity.taxiNameText.setText(driverName);
		task.activity.taxiIdText.setText(taxiId);

		task.activity.callUpText.setVisibility(View.GONE);
		task.activity.mapUpLayout.setVisibility(View.VISIBLE);
		task.activity.calltaxiRelay.setVisibility(View.VISIBLE);

		task.activity.businessClickLayout.setVisibility(View.GONE);
	}
}
