/*
 * Runs on the rule activity's handler after a successful fetch. It dismisses the progress dialog
 * if it is showing, then puts the received rule text into ruleText.
 */
package com.telvidex.taxi;

final class ScoreRuleDisplayRunnable implements Runnable {
    final ScoreRuleFetchTask owner;
    private final String rule;

    ScoreRuleDisplayRunnable(ScoreRuleFetchTask scoreRuleFetchTask, String rule) {
        this.owner = scoreRuleFetchTask;
        this.rule = rule;
    }

    @Override
    public final void run() {
        if (owner.activity.progressDialog != null && owner.activity.progressDialog.isShowing()) {
            owner.activity.progressDialog.dismiss();
        }
        owner.activity.ruleText.setText(rule);
    }
}
