/*
 * Closes VipCouponActivity on click and applies the end animation pair, which is called right
 * after finish() so it covers this exit.
 */
package com.telvidex.taxi.call;

import android.view.View;

final class FinishActivityListener implements android.view.View.OnClickListener {
    final VipCouponActivity activity;
    
    FinishActivityListener(final VipCouponActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
	public final void onClick(final View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.end_out_anim,
				R.anim.end_pass_anim);
	}
}
