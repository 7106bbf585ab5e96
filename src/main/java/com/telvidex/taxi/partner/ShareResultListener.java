/*
 * Receives the share outcome. a() ends in the success toast and a(l) in the error toast, and both
 * first close the progress dialog and the share dialog.
 */
package com.telvidex.taxi.partner;

import android.app.Dialog;

final class ShareResultListener implements com.weibo.sdk.android.net.g  {
	private final Dialog dialog;
	final ShareConfirmClickListener owner;

	ShareResultListener(ShareConfirmClickListener arg1, Dialog arg2) {
		super();
		this.owner = arg1;
		this.dialog = arg2;
	}

	public final void a() {
		// progressDialog may be null or already closed, so it is checked before dismiss.
		if ((this.owner.owner.taxiMore.progressDialog != null) && (this.owner.owner.taxiMore.progressDialog.isShowing())) {
			this.owner.owner.taxiMore.progressDialog.dismiss();
		}

		this.dialog.dismiss();
		// Posting through uiHandler shows the toast on that handler's thread, whichever thread
		// this callback arrives on.
		this.owner.owner.taxiMore.uiHandler.post(new ShareSuccessToastRunnable(this));
	}

	public final void a(com.weibo.sdk.android.l error) {
		if ((this.owner.owner.taxiMore.progressDialog != null) && (this.owner.owner.taxiMore.progressDialog.isShowing())) {
			this.owner.owner.taxiMore.progressDialog.dismiss();
		}

		this.dialog.dismiss();
		this.owner.owner.taxiMore.uiHandler.post(new ShareErrorToastRunnable(this, error));
	}
}
