/*
 * Forwards the click straight to CallTaxiActivity.promptRepayFare with no checks of its own.
 */
package com.telvidex.taxi.call;

import android.view.View;

final class RepayFareClickListener implements android.view.View.OnClickListener {
    final CallTaxiActivity activity;
    
    RepayFareClickListener(final CallTaxiActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
    	activity.promptRepayFare();
    }
}
