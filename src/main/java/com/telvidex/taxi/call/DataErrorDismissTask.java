/*
 * Posted through the activity's handler when the nearby-taxi request gets a non-200 response. It
 * shows a data error toast and closes the cancel dialog if that dialog is open.
 */
package com.telvidex.taxi.call;

import android.widget.Toast;

final class DataErrorDismissTask implements Runnable {
	final NearbyTaxiLoader task;

	DataErrorDismissTask(NearbyTaxiLoader task) {
		this.task = task;
	}

	@Override
	public final void run() {
		Toast.makeText(task.activity, "数据异常，请稍后重试!",
				Toast.LENGTH_SHORT).show();
		if (task.activity.cancelDialog != null
				&& task.activity.cancelDialog.isShowing()) {
			task.activity.cancelDialog.dismiss();
		}
	}

}
