/*
 * Runs on the handler's thread for each countdown tick. It shows the remaining seconds on the
 * activity's query-code button while keeping the button disabled, and restores the button when the
 * count reaches 1.
 */
package com.telvidex.taxi.call;

final class CountdownUpdater implements Runnable {
    final CountdownTask parent;

    CountdownUpdater(CountdownTask countdownTask) {
        parent = countdownTask;
    }

    @Override
    public final void run() {
        // A count of 60 is the idle reset value, so a tick that sees 60, or a missing button,
        // changes nothing.
        if (parent.parent.activity.queryCodeButton != null && parent.parent.activity.countdownSeconds != 60) {
            parent.parent.activity.queryCodeButton.setEnabled(false);
            parent.parent.activity.queryCodeButton.setText((new StringBuilder("\u7b49\u5f85(")).append(parent.parent.activity.countdownSeconds).append("\u79d2)").toString());
            // Countdown finished: restore the button
            if (parent.parent.activity.countdownSeconds == 1) {
                // After the reset to 60, any later update that is still queued fails the check
                // above and leaves the button alone.
                parent.parent.activity.countdownSeconds = 60;
                parent.parent.activity.queryCodeButton.setEnabled(true);
                parent.parent.activity.queryCodeButton.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
                parent.parent.activity.countingDown = false;
            }
        }
    }
}
