/*
 * Click handler that finishes the score-rule activity and applies the end_out/end_pass exit
 * animation.
 */
package com.telvidex.taxi;

import android.view.View;

import com.telvidex.taxi.call.R;

final class RuleFinishListener implements View.OnClickListener {
    final IntergalRuleActivity activity;

    RuleFinishListener(IntergalRuleActivity intergalRuleActivity) {
        this.activity = intergalRuleActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
        activity.overridePendingTransition(R.anim.end_out_anim, R.anim.end_pass_anim);
    }
}
