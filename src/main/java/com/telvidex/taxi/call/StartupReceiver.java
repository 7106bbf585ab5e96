/*
 * Broadcast receiver that ignores the intent's contents and posts a StartupReceiverTask to the
 * activity's handler, so the reload runs on the handler's thread.
 */
package com.telvidex.taxi.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class StartupReceiver extends BroadcastReceiver {
    final StartupActivity activity;

    StartupReceiver(StartupActivity startupActivity) {
        activity = startupActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.handler.post(new StartupReceiverTask(this));
    }
}
