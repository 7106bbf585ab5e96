/*
 * Runs on the feedback activity's handler after the server accepts the feedback. It shows the
 * thanks toast, then finishes the activity with the end_out/end_pass exit animation.
 */
package com.telvidex.taxi;

import android.widget.Toast;

import com.telvidex.taxi.call.R;

/**
 * 反馈成功
 */
final class ThanksToastRunnable implements Runnable {
    final FeedbackSubmitTask owner;

    ThanksToastRunnable(FeedbackSubmitTask feedbackSubmitTask) {
        this.owner = feedbackSubmitTask;
    }

    @Override
    public final void run() {
        Toast.makeText(owner.owner.outer.activity, "谢谢你的反馈!", Toast.LENGTH_SHORT).show();
        owner.owner.outer.activity.finish();
        owner.owner.outer.activity.overridePendingTransition(R.anim.end_out_anim, R.anim.end_pass_anim);
    }
}
