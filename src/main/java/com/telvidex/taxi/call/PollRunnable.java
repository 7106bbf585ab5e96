/*
 * Polls the server status through CallTaxiActivity every 5 seconds until a taxi request is
 * waiting.
 */
package com.telvidex.taxi.call;

final class PollRunnable implements Runnable {
    final CallTaxiActivity activity;
    
    PollRunnable(final CallTaxiActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        // 每5秒检查一次，直到进入等车状态
        while (true) {
            // Runs once before any sleep, so the status is checked even if waitingForTaxi is
            // already true.
            activity.checkServerStatus();
            try {
                Thread.sleep(5000L);
                if (activity.waitingForTaxi) {
                    break;
                }
            } catch (Exception e) {
                // Any exception from sleep, such as an interruption, ends polling.
                break;
            }
        }
    }
}
