/*
 * Dismisses the detail screen's progress dialog when the detail-loaded message reaches the
 * handler. The null and isShowing checks make the message harmless when no dialog is showing.
 */
package com.telvidex.taxi.trade;

import android.os.Handler;
import android.os.Message;

final class DetailHandler extends Handler {
    final ClickBuinessDetailActivity activity;

    DetailHandler(ClickBuinessDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == this.activity.detailLoadedWhat && this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
    }
}
