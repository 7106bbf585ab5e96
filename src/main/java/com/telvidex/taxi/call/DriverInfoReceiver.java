/*
 * Shows driver details when a broadcast arrives while a taxi request is waiting, storing the phone
 * taken from the "position" extra on CallTaxiActivity. Otherwise it toasts that details are
 * available only after calling.
 */
package com.telvidex.taxi.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class DriverInfoReceiver extends BroadcastReceiver {
    final CallTaxiActivity activity;

    DriverInfoReceiver(final CallTaxiActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(final Context ctx, final Intent intent) {
        if (activity.waitingForTaxi) {
            activity.driverPhone = "";
            // A missing extra gives null, which CallDriverClickListener later refuses to dial.
            String phoneNo = intent.getStringExtra("position");
            activity.storeBarShown = false;
            activity.driverPhone = phoneNo;
            activity.promptTaxiInfo(activity.driverPhone);
        } else {
            Toast.makeText(activity, "打车后，才可以查看司机信息!",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
