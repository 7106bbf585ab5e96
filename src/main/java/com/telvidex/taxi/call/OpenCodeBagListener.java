/*
 * Opens CodeBagActivity from VipCouponActivity with the forward transition.
 */
package com.telvidex.taxi.call;

import android.content.Intent;
import android.view.View;

import com.telvidex.taxi.trade.CodeBagActivity;

final class OpenCodeBagListener implements android.view.View.OnClickListener {
    final VipCouponActivity activity;
    
    OpenCodeBagListener(final VipCouponActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
	public final void onClick(final View v) {
		final Intent showCodeIntent = new Intent(activity,
				CodeBagActivity.class);
		activity.startActivity(showCodeIntent); // SUPPRESS CHECKSTYLE
		// Called right after startActivity so the animation pair applies to this transition.
		activity.overridePendingTransition(R.anim.start_out_anim,
				R.anim.start_pass_anim);
	}
}
