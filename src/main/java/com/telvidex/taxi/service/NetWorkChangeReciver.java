/*
 * On every broadcast it receives, this receiver creates a fresh TaxiSyncManager and calls
 * startPolling(false); it never reads the intent's action or extras.
 */
package com.telvidex.taxi.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvidex.taxi.partner.TaxiSyncManager;

public class NetWorkChangeReciver extends BroadcastReceiver {

	private TaxiSyncManager serviceNotifier;

	@Override
	public void onReceive(Context context, Intent intent) {
		serviceNotifier = new TaxiSyncManager(
				context);
		
		serviceNotifier.startPolling(false);
	
	}

}
