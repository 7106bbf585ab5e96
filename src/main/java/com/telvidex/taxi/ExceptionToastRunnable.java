/*
 * Shows a short toast on the feedback activity when loading the question list throws an exception;
 * FeedbackFetchTask posts it to the handler.
 */
package com.telvidex.taxi;

import android.widget.Toast;

final class ExceptionToastRunnable implements Runnable {
    final FeedbackFetchTask owner;

    ExceptionToastRunnable(FeedbackFetchTask feedbackFetchTask) {
        this.owner = feedbackFetchTask;
    }

    @Override
    public final void run() {
        Toast.makeText(owner.activity, "无法获取常见问题,请提交你的意见!",
                Toast.LENGTH_SHORT).show();
    }
}
