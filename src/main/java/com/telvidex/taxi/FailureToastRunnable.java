/*
 * Shows a short failure toast on the feedback activity. FeedbackSubmitTask posts it when the reply
 * is not true or the request throws.
 */
package com.telvidex.taxi;

import android.widget.Toast;

/**
 * 反馈失败
 */
final class FailureToastRunnable implements Runnable {
    final FeedbackSubmitTask owner;

    FailureToastRunnable(FeedbackSubmitTask feedbackSubmitTask) {
        this.owner = feedbackSubmitTask;
    }

    @Override
    public final void run() {
        Toast.makeText(owner.owner.outer.activity, "反馈失败",
                Toast.LENGTH_SHORT).show();
    }
}
