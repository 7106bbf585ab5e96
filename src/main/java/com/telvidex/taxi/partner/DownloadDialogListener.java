/*
 * Positive-button handler that, when a download size is known, builds the download progress
 * dialog, stores its views on the activity and starts TtsDownloadTask on a new thread.
 * TaxiPartnerHandler later updates those views on message 1112 and dismisses the dialog on message
 * 100.
 */
package com.telvidex.taxi.partner;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvidex.taxi.call.R;

final class DownloadDialogListener implements DialogInterface.OnClickListener {
	final TaxiPartnerActivity activity;

	DownloadDialogListener(TaxiPartnerActivity taxiPartnerActivity) {
		activity = taxiPartnerActivity;
	}

	public final void onClick(DialogInterface dialog, int i) {
		// A size of zero or below, such as the -1 left by a missing content length, makes this
		// click do nothing.
		if (activity.downloadSize > 0) {
			View upgradeView = activity.getLayoutInflater().inflate(R.layout.upgrade, null);
			upgradeView.getBackground().setAlpha(200);
			activity.percentText = (TextView)upgradeView.findViewById(R.id.down_current);
			activity.sizeText = (TextView)upgradeView.findViewById(R.id.current_downsize);
			activity.downloadProgress = (ProgressBar)upgradeView.findViewById(R.id.down_progressBar);
			activity.downloadProgress.setMax(activity.downloadSize);
			// The total is kept in kilobytes by integer division, e.g. 5,242,880 bytes gives 5120
			// kb.
			activity.totalSize = activity.downloadSize/1024;
			activity.sizeText.setText("0kb/" + String.valueOf(activity.totalSize) + "kb");

			activity.progressDialog = new Dialog(activity, R.style.dialog);
			// The dialog width is four fifths of the screen width, e.g. 1080 pixels gives 864.
			activity.progressDialog.setContentView(upgradeView, new ViewGroup.LayoutParams(4 * activity.displayMetrics.widthPixels / 5, ViewGroup.LayoutParams.WRAP_CONTENT));
			activity.progressDialog.show();
			new Thread(new TtsDownloadTask(this)).start();
		}
	}
}
