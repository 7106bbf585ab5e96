/*
 * Shows a failed share as a toast, with the error message turned into display text by
 * Taxi_more.parseErrorMessage.
 */
package com.telvidex.taxi.partner;

import android.widget.Toast;

final class ShareErrorToastRunnable implements Runnable  {
	private final com.weibo.sdk.android.l error;
	final ShareResultListener owner;

	ShareErrorToastRunnable(ShareResultListener arg1, com.weibo.sdk.android.l arg2) {
		super();
		this.owner = arg1;
		this.error = arg2;
	}

	public final void run() {
		// The owner.owner.owner chain walks through ShareResultListener, ShareConfirmClickListener
		// and WeiboAuthListener to reach Taxi_more.
		Toast.makeText(this.owner.owner.owner.taxiMore, Taxi_more.parseErrorMessage(this.error.getMessage()), Toast.LENGTH_SHORT).show();
	}
}
