/*
 * Background loop for the SMS code countdown on the startup activity. Once per second it lowers
 * countdownSeconds by one and posts a CountdownUpdater to the activity's handler, so the button is
 * redrawn on the handler's thread.
 */
package com.telvidex.taxi.call;

final class CountdownTask implements Runnable {
    final SmsCodeRequestTask parent;

    CountdownTask(SmsCodeRequestTask requestTask) {
        parent = requestTask;
    }

    @Override
    public final void run() {
        while (true) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            parent.activity.countdownSeconds = parent.activity.countdownSeconds - 1;
            parent.activity.handler.post(new CountdownUpdater(this));
            // The loop stops when the activity clears countingDown or the count reaches 1, and
            // CountdownUpdater resets the count when it sees 1.
            if (!parent.activity.countingDown || parent.activity.countdownSeconds == 1) {
                return;
            }
        }
    }
}
