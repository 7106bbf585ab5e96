/*
 * Runs one tick of the verification countdown on the timer thread. While seconds remain, it
 * decrements the shared counter and signals the activity's handler. At zero, it cancels the timer
 * and posts the button reset to the handler.
 */
package com.telvidex.taxi.trade;

import java.util.TimerTask;

final class CountdownTimerTask extends TimerTask {
    final CountdownStarter starter;

    CountdownTimerTask(CountdownStarter starter) {
        this.starter = starter;
    }

    @Override
    public final void run() {
        // Starting from 60, ticks send 60 messages (counter 59 down to 0). The tick at about 60
        // seconds finds zero and stops the timer.
        if (this.starter.activity.countdownSeconds != 0) {
            this.starter.activity.countdownSeconds -= 1;
            this.starter.activity.handler.sendEmptyMessage(this.starter.activity.countdownWhat);
        } else {
            this.starter.activity.verifyTimer.cancel();
            this.starter.activity.handler.post(new ResetGetCodeButtonRunnable(this));
        }
    }
}
