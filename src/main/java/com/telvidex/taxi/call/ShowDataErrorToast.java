/*
 * Posted by TaxiInfoLoader when its request ends in an exception. It shows the generic data error
 * toast and does nothing else.
 */
package com.telvidex.taxi.call;

import android.widget.Toast;

/**
 * 显示“数据异常”Toast任务包装类
 */
final class ShowDataErrorToast implements Runnable {
	final TaxiInfoLoader task;

	ShowDataErrorToast(TaxiInfoLoader task) {
		this.task = task;
	}

	@Override
	public final void run() {
		Toast.makeText(task.activity,
				"数据异常，请稍后重试!", Toast.LENGTH_SHORT)
				.show();
	}

}
