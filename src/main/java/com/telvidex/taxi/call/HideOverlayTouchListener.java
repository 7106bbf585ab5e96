/*
 * Collapses the business detail and call-taxi overlays on any touch, and restores the call banner
 * while a request is waiting.
 */
package com.telvidex.taxi.call;

import android.view.MotionEvent;
import android.view.View;

final class HideOverlayTouchListener implements View.OnTouchListener {
	final CallTaxiActivity activity;
	
	HideOverlayTouchListener(final CallTaxiActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(final View arg0, final MotionEvent arg1) {
        activity.businessClickLayout.setVisibility(View.GONE);
        activity.calltaxiRelay.setVisibility(View.GONE);
        if (activity.waitingForTaxi) {
            activity.callUpText.setVisibility(View.VISIBLE);
        }
        // Returning false leaves the touch unconsumed, so the view still receives its normal
        // gestures.
        return false;
    }
}
