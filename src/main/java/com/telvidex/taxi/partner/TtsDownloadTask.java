/*
 * Runs TaxiPartnerActivity.downloadTts for the owner's activity. On success nothing more happens
 * here; on any exception the progress dialog closes and the failure toast is posted to the
 * activity's handler.
 */
package com.telvidex.taxi.partner;

final class TtsDownloadTask implements Runnable {
	final DownloadDialogListener owner;

	TtsDownloadTask(DownloadDialogListener owner) {
		this.owner = owner;
	}

	public final void run() {
		try {
			TaxiPartnerActivity.downloadTts(this.owner.activity);
		} catch (Exception e) {
			if ((this.owner.activity.progressDialog != null) && (this.owner.activity.progressDialog.isShowing())) {
				this.owner.activity.progressDialog.dismiss();
			}

			this.owner.activity.handler.post(new LoadFailureToast(this));
			return;
		}
	}
}
