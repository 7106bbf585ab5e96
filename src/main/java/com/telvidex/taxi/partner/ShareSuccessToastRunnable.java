/*
 * Shows the share-success toast. ShareResultListener posts it to Taxi_more's uiHandler.
 */
package com.telvidex.taxi.partner;

import android.widget.Toast;

final class ShareSuccessToastRunnable implements Runnable  {
	final ShareResultListener owner;

	ShareSuccessToastRunnable(ShareResultListener arg1) {
		super();
		this.owner = arg1;
	}

	public final void run() {
		Toast.makeText(this.owner.owner.owner.taxiMore, "分享成功!", Toast.LENGTH_SHORT).show();
	}
}
