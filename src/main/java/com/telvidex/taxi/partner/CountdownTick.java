/*
 * Runs on the UI thread to show the remaining seconds on the code button and keep the button
 * disabled. When the count reaches 1 or less, it clears countingDown, resets the counter to 60 and
 * re-enables the button.
 */
package com.telvidex.taxi.partner;

final class CountdownTick implements Runnable {
    final CountdownTask task;
    CountdownTick(CountdownTask task){
    	this.task = task;
    }

	@Override
	public void run() {
		// A count of exactly 60 means the counter has already been reset, so nothing is redrawn.
		if (null != task.task.activity.queryCodeButton
				&& task.task.activity.smsCountdown != 60) {
			task.task.activity.queryCodeButton.setEnabled(false);
			task.task.activity.queryCodeButton.setText("等待("
					+ task.task.activity.smsCountdown + "秒)");
			if (task.task.activity.smsCountdown <= 1) {
				task.task.activity.countingDown = false;
				task.task.activity.smsCountdown = 60;
				task.task.activity.queryCodeButton.setEnabled(true);
				task.task.activity.queryCodeButton.setText("获取验证码");
			}
		}
	}
}
