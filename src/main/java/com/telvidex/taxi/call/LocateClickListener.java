/*
 * Recentres the map on the user's located position when tapped, or toasts that locating is still
 * under way.
 */
package com.telvidex.taxi.call;

import android.view.View;
import android.widget.Toast;

import com.baidu.platform.comapi.basestruct.GeoPoint;

final class LocateClickListener implements android.view.View.OnClickListener {
    final CallTaxiActivity activity;
    
    LocateClickListener(final CallTaxiActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        if (activity.locationReady) {
            if (activity.myLocationOverlay.getMyLocation() != null) {
                // Nothing moves when either coordinate is exactly 0.0. GeoPoint takes
                // microdegrees, so each degree value is scaled by 1e6 and truncated by the int
                // cast; for example, 31.2304567 becomes 31230456.
                if (activity.myLocationOverlay.getMyLocation().latitude != 0.0
                        && activity.myLocationOverlay.getMyLocation().longitude != 0.0) {
                    // 设置到定位的点
                    activity.mapController
                            .animateTo(new GeoPoint(
                                    (int) (activity.myLocationOverlay
                                            .getMyLocation().latitude * 1e6),
                                    (int) (activity.myLocationOverlay
                                            .getMyLocation().longitude * 1e6)));
                }
            }
        } else {
            Toast.makeText(activity, "定位中，请稍后再试", Toast.LENGTH_LONG)
                    .show();
        }
    }
}
