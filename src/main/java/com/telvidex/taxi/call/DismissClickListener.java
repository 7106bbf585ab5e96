/*
 * Click listener that only dismisses the activity's exit dialog, which must already exist when the
 * click arrives.
 */
package com.telvidex.taxi.call;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final CallTaxiActivity activity;

    DismissClickListener(CallTaxiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.exitDialog.dismiss();
    }
}
