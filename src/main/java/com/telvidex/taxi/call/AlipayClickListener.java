/*
 * Opens a fixed external app when the bound view is clicked, by passing its package name to
 * CallTaxiActivity.launchThirdApplication.
 */
package com.telvidex.taxi.call;

import android.view.View;

final class AlipayClickListener implements android.view.View.OnClickListener {
    final CallTaxiActivity activity;
    
    AlipayClickListener(final CallTaxiActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View arg0) {
        activity.launchThirdApplication("com.eg.android.AlipayGphone");
    }
}
