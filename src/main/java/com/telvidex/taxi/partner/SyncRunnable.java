/*
 * Runs a network status check with Taxi_more's syncManager, starting one new thread for each run.
 */
package com.telvidex.taxi.partner;

final class SyncRunnable implements Runnable {
	final Taxi_more taxiMore;

	SyncRunnable(Taxi_more taxiMore) {
		this.taxiMore = taxiMore;
	}

	public final void run() {
		new Thread(new NetworkStatusCheckTask(this.taxiMore.syncManager)).start();
	}
}
