/*
 * Starts the verification countdown. It puts a new Timer on the activity, resets the shared
 * counter to 60 and schedules a tick at once, then one every 1000 ms.
 */
package com.telvidex.taxi.trade;

import java.util.Timer;

final class CountdownStarter implements Runnable {
    final AddCodeActivity activity;

    CountdownStarter(AddCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.verifyTimer = new Timer();
        this.activity.countdownSeconds = 60;
        this.activity.verifyTimer.schedule(new CountdownTimerTask(this), 0, 1000);
    }
}
