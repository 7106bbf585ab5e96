/*
 * Runs on the handler's thread when the countdown reaches zero. It restores the query button's
 * get-verification-code label and enables the button again.
 */
package com.telvidex.taxi.trade;

final class ResetGetCodeButtonRunnable implements Runnable {
    final CountdownTimerTask task;

    ResetGetCodeButtonRunnable(CountdownTimerTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.starter.activity.queryButton.setText("获取验证码");
        this.task.starter.activity.queryButton.setEnabled(true);
    }
}
