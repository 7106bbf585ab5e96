/*
 * Click handler for calling the passenger of TaxiPartnerActivity; it reads passengerPhone, session
 * and settings straight from the activity's fields.
 */
package com.telvidex.taxi.partner;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telvidex.taxi.call.R;

/**
 * Dials passengerPhone directly, then logs the call through the session.
 */
final class CallPassengerListener implements View.OnClickListener
{
    final TaxiPartnerActivity activity;

    CallPassengerListener(TaxiPartnerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // Only a non-null number of exactly 11 characters is dialed; null or a 10- or 12-character
        // value makes the click a no-op, and nothing is recorded.
        if (activity.passengerPhone != null && activity.passengerPhone.length() == 11) {
            Intent callIntent = new Intent("android.intent.action.CALL", Uri.parse((new StringBuilder("tel:")).append(activity.passengerPhone).toString()));
            activity.startActivity(callIntent);
            activity.overridePendingTransition(R.anim.start_out_anim, R.anim.start_pass_anim);
            // recordCall gets 0, the passenger number and the driver's own number from settings,
            // in that order.
            activity.session.recordCall(0, activity.passengerPhone, activity.settings.getPhone());
        }
    }
}
