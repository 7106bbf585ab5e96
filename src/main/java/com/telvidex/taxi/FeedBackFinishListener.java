/*
 * Click handler that closes the feedback activity and replaces the default exit animation with the
 * end_out/end_pass pair.
 */
package com.telvidex.taxi;

import android.view.View;

import com.telvidex.taxi.call.R;

/**
 * 退出的监听器
 */
final class FeedBackFinishListener implements View.OnClickListener {
    final FeedBackActivity activity;

    FeedBackFinishListener(FeedBackActivity feedBackActivity) {
        this.activity = feedBackActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
        // This call follows finish() so that the animation applies to this exit.
        activity.overridePendingTransition(R.anim.end_out_anim, R.anim.end_pass_anim);
    }
}
