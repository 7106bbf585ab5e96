package com.telvidex.taxi.partner;

/**
 * Runs off the UI thread. Any exception from loading closes the progress dialog and posts a
 * failure toast back through the activity's handler.
 */
final class PartnerLoadTask implements Runnable {
	final DownloadDialogListener owner;

	PartnerLoadTask(DownloadDialogListener arg1) {
		this.owner = arg1;
	}

	public final void run() {
		try {
			TaxiPartnerActivity.loadData(this.owner.activity);
		} catch (Exception arg2) {
			if ((this.owner.activity.progressDialog != null) && (this.owner.activity.progressDialog.isShowing())) {
				this.owner.activity.progressDialog.dismiss();
			}

			// The toast is posted to the handler and not shown here, because this runs on a worker
			// thread.
			LoadFailureToast v0 = new LoadFailureToast(this);
			this.owner.activity.handler.post(v0);
			return;
		}
	}
}
