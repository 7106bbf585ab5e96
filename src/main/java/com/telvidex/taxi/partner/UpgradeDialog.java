/*
 * Holds the state of one update offer. show() builds the prompt, whose update and later buttons
 * get listeners handed this holder. UpgradeClickListener then fills the progress fields, and
 * showProgress hands byte counts to the main thread to display.
 */
package com.telvidex.taxi.partner;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * New version prompt: update (UpgradeClickListener) downloads and installs it, later
 * (DismissDialogListener) closes it.
 */
final class UpgradeDialog {
	final TaxiSyncManager controller;
	final String url;
	/**
	 * Bound to the main looper, so progress posted from the download thread updates the views on
	 * the UI thread.
	 */
	final Handler handler = new Handler(Looper.getMainLooper());
	Dialog progressDialog;
	TextView percentText;
	TextView sizeText;
	ProgressBar progressBar;

	UpgradeDialog(TaxiSyncManager controller, String url) {
		this.controller = controller;
		this.url = url;
	}

	void show(int width) {
		AlertDialog.Builder builder = new AlertDialog.Builder(controller.context);
		builder.setTitle("\u6e29\u99a8\u63d0\u793a");
		builder.setMessage("\u53d1\u73b0\u65b0\u7248\u672c\uff0c\u662f\u5426\u66f4\u65b0\uff1f");
		builder.setPositiveButton("\u66f4\u65b0", new UpgradeClickListener(this));
		builder.setNegativeButton("\u4ee5\u540e\u518d\u8bf4", new DismissDialogListener(this));
		// setLayout only works once show() has created the window; the width is the caller's, and
		// the height wraps the content.
		builder.show().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Callable from any thread: shows the bytes downloaded so far.
	 */
	void showProgress(int done, int total) {
		handler.post(new UpgradeProgressRunnable(this, done, total));
	}
}
