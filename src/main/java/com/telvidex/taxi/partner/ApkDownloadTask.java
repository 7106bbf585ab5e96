/*
 * Runs off the UI thread to download the update APK from the dialog's URL to CallTaxi.apk on
 * external storage, reporting progress after every chunk. On success it dismisses the progress
 * dialog and posts ApkInstallRunnable to the dialog's handler. Any exception dismisses the dialog
 * and posts UpdateFailedToast instead.
 */
package com.telvidex.taxi.partner;

import android.os.Environment;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version to <sdcard>/CallTaxi.apk showing the progress, then installs it
 * (ApkInstallRunnable); a failure shows UpdateFailedToast.
 */
final class ApkDownloadTask implements Runnable {
	final UpgradeClickListener clickListener;

	ApkDownloadTask(UpgradeClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public final void run() {
		UpgradeDialog holder = clickListener.holder;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(holder.url).openConnection();
			// Only the connect timeout is set; reads use the connection's default.
			conn.setConnectTimeout(60000);
			// getContentLength returns -1 when the server sends no length, and showProgress then
			// gets -1 as the total.
			int total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(Environment.getExternalStorageDirectory() + "/CallTaxi.apk");
			byte[] buffer = new byte[4096];
			int done = 0;
			// The loop ends when read returns 0 or -1; done counts the bytes written so far, so
			// after two full chunks it is 8192.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
				done += n;
				holder.showProgress(done, total);
			}
			out.close();
			in.close();
			conn.disconnect();
			holder.progressDialog.dismiss();
			// Installing is posted to the handler, so it runs on that handler's thread after the
			// file has been closed.
			holder.handler.post(new ApkInstallRunnable(this));
		} catch (Exception e) {
			e.printStackTrace();
			holder.progressDialog.dismiss();
			holder.handler.post(new UpdateFailedToast(this));
		}
	}
}
