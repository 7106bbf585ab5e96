/*
 * Click handler for the submit button. It starts a new thread running FeedbackSubmitTask with the
 * two text fields, which keeps the network call off the UI thread. Each click starts its own
 * thread and request.
 */
package com.telvidex.taxi;

import android.view.View;
import android.widget.EditText;

/**
 * 提交button的监听器
 */
final class SubmitClickListener implements View.OnClickListener {
    final FeedBackHandler outer;
    private final EditText feedbackText;
    private final EditText contactText;

    SubmitClickListener(FeedBackHandler feedBackHandler,EditText feedbackText,EditText contactText) {
        this.outer = feedBackHandler;
        this.feedbackText = feedbackText;
        this.contactText = contactText;
    }

    @Override
    public final void onClick(View view) {
        Thread thread = new Thread(new FeedbackSubmitTask(this, this.feedbackText, this.contactText));
        thread.start();
    }

}
