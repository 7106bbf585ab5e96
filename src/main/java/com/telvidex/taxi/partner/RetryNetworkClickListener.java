/*
 * Resets Taxi_more's network-check panel to a pending state and calls syncManager.switchApn. The
 * same icons and buttons are later set by TaxiMoreHandler's messages.
 */
package com.telvidex.taxi.partner;

import android.view.View;

import com.telvidex.taxi.call.R;

final class RetryNetworkClickListener implements View.OnClickListener {
	final Taxi_more taxiMore;

	RetryNetworkClickListener(Taxi_more taxiMore) {
		this.taxiMore = taxiMore;
	}

	public final void onClick(View v) {
		// Any exception, including one from switchApn, is only printed. The panel then stays in
		// its reset state with the progress bar visible.
		try {
			this.taxiMore.isNetOpenIcon.setImageResource(R.drawable.unknown_net);
			this.taxiMore.isNetAbleIcon.setImageResource(R.drawable.unknown_net);
			this.taxiMore.serverStatusIcon.setImageResource(R.drawable.unknown_net);
			this.taxiMore.autoExitButton.setVisibility(View.GONE);
			this.taxiMore.autoRepairButton.setVisibility(View.GONE);
			this.taxiMore.netProgressBar.setVisibility(View.VISIBLE);
			this.taxiMore.syncManager.switchApn();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
