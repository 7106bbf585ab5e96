/*
 * Click handler for the exit button. It reaches the activity through FeedBackHandler, finishes it,
 * and sets the end_out/end_pass exit animation.
 */
package com.telvidex.taxi;

import android.view.View;

import com.telvidex.taxi.call.R;

/**
 * 退出button的监听器
 */
final class FinishClickListener implements View.OnClickListener {
    final FeedBackHandler outer;

    FinishClickListener(FeedBackHandler feedBackHandler) {
        this.outer = feedBackHandler;
    }

    @Override
    public final void onClick(View view) {
        outer.activity.finish();
        outer.activity.overridePendingTransition(R.anim.end_out_anim, R.anim.end_pass_anim);
    }
}
