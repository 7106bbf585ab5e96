/*
 * Click handler that fetches driver info for the selected taxi. With a taxi selected (index not
 * -1), it closes the cancel dialog, shows a progress dialog and calls loadTaxiInfo with that
 * taxi's id and the stored order id.
 */
package com.telvidex.taxi.call;

import android.app.ProgressDialog;
import android.view.View;

final class TaxiInfoClickListener implements View.OnClickListener {
    final CallTaxiHandler parent;

    TaxiInfoClickListener(CallTaxiHandler callTaxiHandler) {
        parent = callTaxiHandler;
    }

    @Override
    public final void onClick(View view) {
        if (parent.activity.selectedTaxiIndex != -1) {
            if (parent.activity.cancelDialog != null && parent.activity.cancelDialog.isShowing()) {
                parent.activity.cancelDialog.dismiss();
            }
            // An existing progress dialog is shown again; otherwise a new one is created and
            // stored on the activity so that later code can dismiss it.
            if (parent.activity.progressDialog != null) {
                parent.activity.progressDialog.show();
            } else {
                parent.activity.progressDialog = ProgressDialog.show(parent.activity, "", "\u83B7\u53D6\u53F8\u673A\u4FE1\u606F...");
            }
            String orderId = parent.activity.userSettings.getOrderId();
            if (orderId != null && !"".equals(orderId.trim())) {
                parent.activity.loadTaxiInfo(
                        ((UserInfo) parent.activity.taxiList.get(parent.activity.selectedTaxiIndex)).getId(),
                        orderId
                );
            } else {
                // A null or blank order id makes no request, so the progress dialog that was just
                // shown is closed at once.
                parent.activity.progressDialog.dismiss();
            }

        }
    }
}
