/*
 * Click listener that closes the activity's cancel dialog, reached through the CallTaxiHandler it
 * was built with. The null and showing checks make repeated clicks harmless.
 */
package com.telvidex.taxi.call;

import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
	final CallTaxiHandler holder;

	DismissDialogClickListener(CallTaxiHandler holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
		if (holder.activity.cancelDialog != null
				&& holder.activity.cancelDialog.isShowing()) {
			holder.activity.cancelDialog.dismiss();
		}
	}
}
