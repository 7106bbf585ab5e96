/*
 * Closes the verification dialog when its cancel button is clicked, and does nothing if the dialog
 * is absent or already hidden.
 */
package com.telvidex.taxi.trade;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    private final Dialog dialog;
    final VerifyDialogClickListener listener;

    DialogDismissListener(VerifyDialogClickListener listener, Dialog dialog) {
        super();
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
