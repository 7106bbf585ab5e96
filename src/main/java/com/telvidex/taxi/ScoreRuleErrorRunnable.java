/*
 * Runs on the rule activity's handler when the server returns an errorNO other than "0". It
 * dismisses any showing progress dialog, shows the server's errorMsg in a toast, and closes the
 * activity with the end_out/end_pass animation.
 */
package com.telvidex.taxi;

import android.widget.Toast;

import com.telvidex.taxi.call.R;

final class ScoreRuleErrorRunnable implements Runnable {
    final ScoreRuleFetchTask owner;
    private final String errorMsg;

    ScoreRuleErrorRunnable(ScoreRuleFetchTask scoreRuleFetchTask, String errorMsg) {
        this.owner = scoreRuleFetchTask;
        this.errorMsg = errorMsg;
    }

    @Override
    public final void run() {
        if (owner.activity.progressDialog != null && owner.activity.progressDialog.isShowing()) {
            owner.activity.progressDialog.dismiss();
        }
        // The toast is shown before finish(), so it stays visible as the screen closes.
        Toast.makeText(owner.activity, errorMsg, Toast.LENGTH_SHORT).show();
        owner.activity.finish();
        owner.activity.overridePendingTransition(R.anim.end_out_anim, R.anim.end_pass_anim);
    }
}
