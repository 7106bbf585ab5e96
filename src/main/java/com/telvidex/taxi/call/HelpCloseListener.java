/*
 * Closes the help screen on click and plays the given exit animation pair.
 * overridePendingTransition follows finish so that it applies to this closing transition.
 */
package com.telvidex.taxi.call;

import android.view.View;

final class HelpCloseListener implements View.OnClickListener {
    final HelpActivity activity;

    HelpCloseListener(HelpActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(R.anim.end_out_anim, R.anim.end_pass_anim);
    }
}
