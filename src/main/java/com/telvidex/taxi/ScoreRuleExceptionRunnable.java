/*
 * Runs on the rule activity's handler when the rule request gets a non-200 status or throws. It
 * dismisses any showing dialog, shows a fixed error toast, and closes the activity with the exit
 * animation.
 */
package com.telvidex.taxi;

import android.widget.Toast;

import com.telvidex.taxi.call.R;

final class ScoreRuleExceptionRunnable implements Runnable {
    final ScoreRuleFetchTask owner;

    ScoreRuleExceptionRunnable(ScoreRuleFetchTask scoreRuleFetchTask) {
        this.owner = scoreRuleFetchTask;
    }

    @Override
    public final void run() {
        if (owner.activity.progressDialog != null && owner.activity.progressDialog.isShowing()) {
            owner.activity.progressDialog.dismiss();
        }
        Toast.makeText(owner.activity, "获取数据异常!", Toast.LENGTH_SHORT).show();
        owner.activity.finish();
        owner.activity.overridePendingTransition(R.anim.end_out_anim, R.anim.end_pass_anim);
    }
}
