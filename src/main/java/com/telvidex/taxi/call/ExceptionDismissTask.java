/*
 * Posted by NearbyTaxiLoader when its request throws. It shows the same data error toast as the
 * non-200 case and closes the cancel dialog if it is still showing.
 */
package com.telvidex.taxi.call;

import android.widget.Toast;

/**
 * 异常处理任务
 */
final class ExceptionDismissTask implements Runnable {
	final NearbyTaxiLoader task;

	ExceptionDismissTask(NearbyTaxiLoader task) {
		this.task = task;
	}

	@Override
	public final void run() {
		Toast.makeText(task.activity,
				"数据异常，请稍后重试!", Toast.LENGTH_SHORT).show();
		if (task.activity.cancelDialog != null
				&& task.activity.cancelDialog.isShowing()) {
			task.activity.cancelDialog.dismiss();
		}
	}

}
