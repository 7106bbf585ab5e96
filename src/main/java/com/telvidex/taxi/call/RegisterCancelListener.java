/*
 * Cancel button of the register dialog: it dismisses the dialog it was built with, and does not
 * call register or read the entered fields.
 */
package com.telvidex.taxi.call;

import android.app.Dialog;
import android.view.View;

final class RegisterCancelListener implements View.OnClickListener {
    final StartupHandler parent;
    private final Dialog dialog;

    RegisterCancelListener(StartupHandler startupHandler, Dialog dialog1) {
        parent = startupHandler;
        dialog = dialog1;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
