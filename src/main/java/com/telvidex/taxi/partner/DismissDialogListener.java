/*
 * A dialog button listener that dismisses the dialog it is called for and does nothing else.
 */
package com.telvidex.taxi.partner;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final UpgradeDialog holder;
    DismissDialogListener(UpgradeDialog holder){
    	this.holder = holder;
    }
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
