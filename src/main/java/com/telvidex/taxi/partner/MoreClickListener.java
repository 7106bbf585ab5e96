/*
 * Opens the Taxi_more screen on top of TaxiPartnerActivity with the start animations; unlike the
 * back and exit handlers, it leaves the activity running and its session open.
 */
package com.telvidex.taxi.partner;

import android.content.Intent;
import android.view.View;

import com.telvidex.taxi.call.R;

final class MoreClickListener implements View.OnClickListener
{
    final TaxiPartnerActivity activity;

    MoreClickListener(TaxiPartnerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent moreIntent = new Intent(activity, Taxi_more.class);
        activity.startActivity(moreIntent);
        activity.overridePendingTransition(R.anim.start_out_anim, R.anim.start_pass_anim);
    }
}
