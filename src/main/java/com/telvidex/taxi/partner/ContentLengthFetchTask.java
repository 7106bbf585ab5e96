/*
 * Reads the size of a remote file from its response header and stores it in the activity's
 * downloadSize field, which DownloadDialogListener checks before starting a download.
 */
package com.telvidex.taxi.partner;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

final class ContentLengthFetchTask implements Runnable {
	final TaxiPartnerActivity activity;
	private final String url;

	ContentLengthFetchTask(TaxiPartnerActivity taxiPartnerActivity, String s) {
		activity = taxiPartnerActivity;
		url = s;
	}

	public final void run() {
		HttpURLConnection connection = null;
		try {
			// Only the size of the remote file is needed here
			URL fileUrl = new URL(url);
			connection = (HttpURLConnection)fileUrl.openConnection();
			// getContentLength returns -1 when the server sends no length, and a size of -1 makes
			// DownloadDialogListener skip the download. On an IOException the field keeps its
			// previous value.
			activity.downloadSize = connection.getContentLength();
		} catch (IOException ie) {
			ie.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
