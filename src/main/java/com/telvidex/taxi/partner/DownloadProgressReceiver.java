/*
 * Refreshes Taxi_more's offline-map progress bar and percent label on each broadcast. It reads the
 * value from appSettings rather than from the intent.
 */
package com.telvidex.taxi.partner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class DownloadProgressReceiver extends BroadcastReceiver   {
	final Taxi_more taxiMore;

	DownloadProgressReceiver(Taxi_more taxiMore) {
		super();
		this.taxiMore = taxiMore;
	}

	public final void onReceive(Context context, Intent intent) {
		this.taxiMore.offmapProgressBar.setProgress(this.taxiMore.appSettings.getOfflineMapProgress());
		// The label is the stored percentage with a percent sign, so 42 becomes "42%".
		this.taxiMore.offmapProgressText.setText(new StringBuilder(String.valueOf(this.taxiMore.appSettings.getOfflineMapProgress())).append("%").toString());
		// Only an exact 100 hides the pause button, and nothing in this receiver shows it again.
		if (this.taxiMore.appSettings.getOfflineMapProgress() == 100) {
			this.taxiMore.pauseOffmapButton.setVisibility(View.GONE);
		}
	}
}
