package com.telvidex.taxi.call;

import android.content.Intent;
import android.view.View;

import com.telvidex.taxi.FeedBackActivity;

/**
 * Opens the feedback screen (FAQ and form) from help; help is reached from the driver's more screen.
 */
final class HelpFeedbackListener implements View.OnClickListener {
    final HelpActivity activity;

    HelpFeedbackListener(HelpActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, FeedBackActivity.class);
        // FeedBackActivity receives "taxi" under the "feedbacktag" key.
        intent.putExtra("feedbacktag", "taxi");
        activity.startActivity(intent);
        // Same transition pair the store detail screen uses.
        activity.overridePendingTransition(R.anim.start_out_anim, R.anim.start_pass_anim);
    }
}
