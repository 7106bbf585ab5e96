/*
 * Closes the code-bag screen on click. The transition is overridden right after finish(), so the
 * closing uses the end animations instead of the default ones.
 */
package com.telvidex.taxi.trade;

import android.view.View;

import com.telvidex.taxi.call.R;

final class CloseCodeBagListener implements View.OnClickListener {
    final CodeBagActivity activity;

    CloseCodeBagListener(CodeBagActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.end_out_anim, R.anim.end_pass_anim);
    }
}
