/*
 * Cancel button of the share dialog: it dismisses the activity's shareDialog, which
 * WeiboAuthListener sets before wiring this listener.
 */
package com.telvidex.taxi.call;

import android.view.View;

final class ShareCancelListener implements View.OnClickListener {
    final WeiboAuthListener parent;

    ShareCancelListener(WeiboAuthListener authListener) {
        parent = authListener;
    }

    @Override
    public final void onClick(View view) {
        parent.activity.shareDialog.dismiss();
    }
}
