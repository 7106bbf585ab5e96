/*
 * Posted to the UI thread to show, as a short toast, the error message the server returned for a
 * failed verification code request.
 */
package com.telvidex.taxi.partner;

import android.widget.Toast;

final class ErrorMessageToast implements Runnable {
	private final String errorMsg;
    final SmsCodeRequestTask task;
    ErrorMessageToast(SmsCodeRequestTask task, String errorMsg){
    	this.task = task;
    	this.errorMsg = errorMsg;
    }
	@Override
	public final void run() {
		Toast.makeText(task.activity, errorMsg, Toast.LENGTH_SHORT)
				.show();
	}

}
