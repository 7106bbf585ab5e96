/*
 * Turns a tap into a direct call to the driver number stored on CallTaxiActivity, then logs that
 * call through the activity's partnerClient.
 */
package com.telvidex.taxi.call;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Dials the driver directly, which needs the CALL_PHONE permission. Only an 11-character driverPhone is
 * dialled; any other value is ignored.
 */
final class CallDriverClickListener implements android.view.View.OnClickListener {
    final CallTaxiActivity activity;

    CallDriverClickListener(final CallTaxiActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // Length is counted in characters without trimming, so a number with a country prefix or a
        // stray space is not dialled.
        if (activity.driverPhone != null && activity.driverPhone.length() == 11) {
            Intent phoneCallIntent = new Intent(Intent.ACTION_CALL, Uri
                    .parse("tel:" + activity.driverPhone));
            activity.startActivity(phoneCallIntent);
            activity.overridePendingTransition(R.anim.start_out_anim,
                    R.anim.start_pass_anim);
            // The call is logged only when the passenger's own phone is saved in userSettings.
            // Logging happens after the dial intent has already been started.
            final String fromPhone = activity.userSettings.getPhone();
            if (fromPhone != null && !"".equals(fromPhone)) {
                activity.partnerClient.recordCall(1, fromPhone, activity.driverPhone);
            }
        }
    }
}
