/*
 * Click listener that closes the activity's phone-entry dialog; enterPhoneDialog must already be
 * set when the click arrives.
 */
package com.telvidex.taxi.call;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final CallTaxiActivity activity;

    CancelClickListener(CallTaxiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.enterPhoneDialog.dismiss();
    }
}
