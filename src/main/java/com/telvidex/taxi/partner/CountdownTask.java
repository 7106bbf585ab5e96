/*
 * Runs on its own thread and lowers the activity's smsCountdown once per second. After each step
 * it posts a CountdownTick to redraw the button, and it stops once countingDown is false.
 */
package com.telvidex.taxi.partner;

final class CountdownTask implements Runnable {
    final SmsCodeRequestTask task;
	CountdownTask(SmsCodeRequestTask task) {
        this.task = task;
	}
	@Override
	public final void run() {
		while (true) {
			task.activity.smsCountdown--;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			task.activity.uiHandler
					.post(new CountdownTick(this));
			if (!task.activity.countingDown) {
				break;
			}
		}

	}

}
