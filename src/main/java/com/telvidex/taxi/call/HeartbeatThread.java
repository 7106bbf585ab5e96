/*
 * Posts message 1000 to the activity's handler every five seconds while waitingForTaxi stays true.
 * The do-while always posts at least once, and an interrupt during sleep ends the thread.
 */
package com.telvidex.taxi.call;

import android.os.Message;

final class HeartbeatThread extends Thread {

	HeartbeatThread(CallTaxiActivity callTaxiActivity) {
		activity = callTaxiActivity;
	}

	@Override
	public void run() {
		do {
			if (activity.handler != null)
				activity.handler.sendMessage(Message.obtain(activity.handler, 1000));
			try{Thread.sleep(5000);}catch(Exception e){return;}
		} while (activity.waitingForTaxi);
	}

	final CallTaxiActivity activity;
}
