/*
 * Shows the same short toast as the exception case. FeedbackFetchTask posts it when the
 * question-list request returns a status other than 200.
 */
package com.telvidex.taxi;

import android.widget.Toast;

final class NonOkToastRunnable implements Runnable {
    final FeedbackFetchTask owner;

    NonOkToastRunnable(FeedbackFetchTask feedbackFetchTask) {
        this.owner = feedbackFetchTask;
    }

    @Override
    public final void run() {
        Toast.makeText(owner.activity, "无法获取常见问题,请提交你的意见!",
                Toast.LENGTH_SHORT).show();
    }
}
