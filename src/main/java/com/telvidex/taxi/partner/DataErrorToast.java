/*
 * Shows a short toast on the UI thread when the verification code request throws, using the
 * request task's activity.
 */
package com.telvidex.taxi.partner;

import android.widget.Toast;

final class DataErrorToast implements Runnable {
    final SmsCodeRequestTask task;
    DataErrorToast(SmsCodeRequestTask task){
    	this.task = task;
    }
	@Override
	public final void run() {
		Toast.makeText(task.activity, "数据异常!", Toast.LENGTH_SHORT)
				.show();
	}

}
