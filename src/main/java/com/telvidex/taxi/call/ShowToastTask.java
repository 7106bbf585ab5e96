/*
 * Shows a server-supplied message as a short toast. TaxiInfoLoader posts it with the errorMsg
 * field when errorNo is not "0".
 */
package com.telvidex.taxi.call;

import android.widget.Toast;

final class ShowToastTask implements Runnable {
	final TaxiInfoLoader task;

	private final String message;

	ShowToastTask(TaxiInfoLoader task, String message) {
		this.task = task;
		this.message = message;
	}

	@Override
	public final void run() {
		Toast.makeText(task.activity, message, Toast.LENGTH_SHORT).show();
	}
}
