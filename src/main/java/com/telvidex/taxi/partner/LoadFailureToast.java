package com.telvidex.taxi.partner;

import android.widget.Toast;

/**
 * Shows the download-failed toast. It is posted from TtsDownloadTask so it runs on the handler's
 * thread.
 */
final class LoadFailureToast implements Runnable {
	final TtsDownloadTask task;

	LoadFailureToast(TtsDownloadTask task) {
		this.task = task;
	}

	public final void run() {
		Toast.makeText(this.task.owner.activity, "下载失败请稍后重试!", Toast.LENGTH_SHORT).show();
	}
}
