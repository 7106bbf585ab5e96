/*
 * Toggles whether the map follows the driver's position, and keeps the button's selected state
 * equal to followLocation after every click.
 */
package com.telvidex.taxi.partner;

import android.view.View;
import android.widget.ImageButton;

import com.baidu.platform.comapi.basestruct.GeoPoint;

final class GpsLockClickListener implements View.OnClickListener
{
    final TaxiPartnerActivity activity;
    private final ImageButton button;

    GpsLockClickListener(TaxiPartnerActivity activity, ImageButton button)
    {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final void onClick(View view)
    {
        // Clicking while following only turns following off; the map is not moved.
        if (activity.followLocation) {
            activity.followLocation = false;
        } else {
            // Turning following on recenters the map only when locationCentered is set, and it
            // skips the move when the fix is missing or has a zero latitude or longitude.
            if (activity.locationCentered) {
                activity.clearEdgeHints();
                if (activity.locationOverlay.getMyLocation() != null && activity.locationOverlay.getMyLocation().latitude != 0.0 && activity.locationOverlay.getMyLocation().longitude != 0.0) {
                    // For example, 39.915 degrees becomes 39915000 microdegrees; the cast
                    // truncates any remaining fraction.
                    GeoPoint centerPoint = new GeoPoint((int)(activity.locationOverlay.getMyLocation().latitude * 1E6), (int)(activity.locationOverlay.getMyLocation().longitude * 1E6));
                    activity.mapController.animateTo(centerPoint);
                }
            }

            activity.followLocation = true;
        }

        button.setSelected(activity.followLocation);
    }
}
