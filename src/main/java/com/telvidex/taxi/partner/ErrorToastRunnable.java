/*
 * Shows the server error text from TakeTaxiRequestTask as a short toast. It runs on the thread of
 * the handler it is posted to.
 */
package com.telvidex.taxi.partner;

import android.widget.Toast;

final class ErrorToastRunnable implements Runnable {
	final TakeTaxiRequestTask task;
	private final String message;

	ErrorToastRunnable(TakeTaxiRequestTask taketaxirequesttask, String errorMsg) {
		task = taketaxirequesttask;
		message = errorMsg;
	}

	public final void run() {
		Toast.makeText(task.activity, message, Toast.LENGTH_SHORT).show();
	}
}
