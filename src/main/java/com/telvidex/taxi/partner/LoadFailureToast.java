package com.telvidex.taxi.partner;

import android.widget.Toast;

/**
 * Shows the download-failed toast. It is posted from PartnerLoadTask so it runs on the handler's
 * thread.
 */
final class LoadFailureToast implements Runnable {
	final PartnerLoadTask task;

	LoadFailureToast(PartnerLoadTask arg1) {
		this.task = arg1;
	}

	public final void run() {
		Toast.makeText(this.task.owner.activity, "下载失败请稍后重试!", 0).show();
	}
}
