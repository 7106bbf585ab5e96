/*
 * Posted when the nearby-taxi reply is an empty array. It shows a toast saying there are no
 * occupied taxis nearby and closes the cancel dialog if it is showing.
 */
package com.telvidex.taxi.call;

import android.widget.Toast;

final class NoNearbyTaxiToast implements Runnable {
	final NearbyTaxiLoader task;

	NoNearbyTaxiToast(NearbyTaxiLoader task) {
		this.task = task;
	}

	@Override
	public final void run() {
		Toast.makeText(task.activity,
				"周围没有重车司机!", Toast.LENGTH_SHORT).show();
		if (task.activity.cancelDialog != null
				&& task.activity.cancelDialog.isShowing()) {
			task.activity.cancelDialog.dismiss();
		}
	}
}
