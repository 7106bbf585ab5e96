/*
 * Shows the same bad-server-data toast on the application context. Like any Toast, it must run on
 * a thread with a Looper.
 */
package com.telvidex.taxi.partner;

import android.widget.Toast;

final class ServerErrorToast implements Runnable {
    final TaxiSyncManager service;
    ServerErrorToast(TaxiSyncManager service){
    	this.service = service;
    }
	@Override
	public final void run() {
		Toast.makeText(service.context.getApplicationContext(),
				"服务器数据有误，请稍后再试", Toast.LENGTH_SHORT)
				.show();
	}
}
