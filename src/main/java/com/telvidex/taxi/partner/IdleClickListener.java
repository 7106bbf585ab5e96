/*
 * Flips the static idle flag in TaxiPartnerActivity, which GetMyLocationService and
 * LocationPollRunnable read to gate area lookups and to pick the reported driver state.
 */
package com.telvidex.taxi.partner;

import android.view.View;
import android.widget.ImageButton;

final class IdleClickListener implements View.OnClickListener
{
    final TaxiPartnerActivity activity;
    private final ImageButton button;

    IdleClickListener(TaxiPartnerActivity activity, ImageButton button)
    {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final void onClick(View view)
    {
        // updateIdleMode gets the value from before the flip; for example, idle true passes true,
        // then idle becomes false and the button shows selected.
        TaxiPartnerActivity.updateIdleMode(activity, TaxiPartnerActivity.idle);
        TaxiPartnerActivity.idle = !TaxiPartnerActivity.idle;
        button.setSelected(!TaxiPartnerActivity.idle);
        activity.handler.post(new ModeToggleRunnable(this));
    }
}
