/*
 * Click listener that dismisses the dialog passed to its constructor, whichever view was clicked.
 */
package com.telvidex.taxi.call;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    final StartupActivity activity;
    private final Dialog dialog;

    DialogDismissListener(StartupActivity startupActivity, Dialog dialog1) {
        activity = startupActivity;
        dialog = dialog1;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
