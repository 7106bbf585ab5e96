package com.telvidex.taxi;

import android.view.View;
import android.widget.EditText;

/**
 * 提交button的监听器
 */
final class SubmitClickListener implements View.OnClickListener {
    final FeedBackHandler outer;
    private final EditText feedbackText;
    private final EditText editText;

    SubmitClickListener(FeedBackHandler feedBackHandler,EditText feedbackText,EditText contatctText) {
        this.outer = feedBackHandler;
        this.feedbackText = feedbackText;
        this.editText = contatctText;
    }

    @Override
    public final void onClick(View view) {
        Thread thread = new Thread(new FeedbackSubmitTask(this, this.feedbackText, this.editText));
        thread.start();
    }

}
