/*
 * Runs when the update button of the new-version prompt is pressed. It builds a progress dialog
 * that cannot be cancelled, stores that dialog's views in the UpgradeDialog holder, then starts
 * ApkDownloadTask on a new thread.
 */
package com.telvidex.taxi.partner;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvidex.taxi.call.R;

/**
 * Update: shows the progress dialog and downloads the new version on a worker thread (ApkDownloadTask).
 */
final class UpgradeClickListener implements DialogInterface.OnClickListener {
	final UpgradeDialog holder;

	UpgradeClickListener(UpgradeDialog holder) {
		this.holder = holder;
	}

	public final void onClick(DialogInterface dialog, int which) {
		View upgradeView = LayoutInflater.from(holder.controller.context).inflate(R.layout.upgrade, null);
		// The views are stored before the thread starts, so progress posted through the holder
		// finds them set.
		holder.percentText = (TextView) upgradeView.findViewById(R.id.down_current);
		holder.sizeText = (TextView) upgradeView.findViewById(R.id.current_downsize);
		holder.progressBar = (ProgressBar) upgradeView.findViewById(R.id.down_progressBar);
		holder.progressDialog = new Dialog(holder.controller.context, R.style.dialog);
		holder.progressDialog.setContentView(upgradeView);
		// Not cancelable, so neither back nor a touch outside can close it during the download.
		holder.progressDialog.setCancelable(false);
		holder.progressDialog.show();
		new Thread(new ApkDownloadTask(this)).start();
	}
}
