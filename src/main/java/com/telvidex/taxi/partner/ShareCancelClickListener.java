/*
 * Dismisses the share dialog when its cancel button is tapped.
 */
package com.telvidex.taxi.partner;

import android.app.Dialog;
import android.view.View;

final class ShareCancelClickListener implements View.OnClickListener  {
	private final Dialog dialog;
	final WeiboAuthListener owner;

	ShareCancelClickListener(WeiboAuthListener arg1, Dialog arg2) {
		super();
		this.owner = arg1;
		this.dialog = arg2;
	}

	public final void onClick(View arg2) {
		// There is no null check, so the dialog passed to the constructor must not be null.
		this.dialog.dismiss();
	}
}
