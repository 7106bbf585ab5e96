/*
 * Toggles the map's live traffic layer, keeping the static trafficEnabled flag, the traffic
 * button's selected state and the map in step, and shows a toast for the new state.
 */
package com.telvidex.taxi.partner;

import android.view.View;

final class TrafficClickListener implements View.OnClickListener
{
    final TaxiPartnerActivity activity;

    TrafficClickListener(TaxiPartnerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // The flag is static, so the chosen state outlives this activity instance.
        if (TaxiPartnerActivity.trafficEnabled) {
            TaxiPartnerActivity.trafficEnabled = false;
            activity.trafficButton.setSelected(TaxiPartnerActivity.trafficEnabled);
            activity.mapView.setTraffic(false);
            activity.showToast("\u5DF2\u5173\u95ED\u5B9E\u65F6\u8DEF\u51B5");
        } else {
            TaxiPartnerActivity.trafficEnabled = true;
            activity.mapView.setTraffic(true);
            activity.trafficButton.setSelected(TaxiPartnerActivity.trafficEnabled);
            activity.showToast("\u5DF2\u5F00\u542F\u5B9E\u65F6\u8DEF\u51B5");
        }
        // The refresh redraws the map after either change.
        activity.mapView.refresh();
    }
}
