// Stands in for the map SDK's OverlayItem (com.baidu.mapapi.map); a plain stand-in: a point with a title and a marker.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class OverlayItem {
    final GeoPoint point;
    final String title;
    Drawable marker;

    /**
     * Drops the snippet; the SDK's item keeps it.
     */
    public OverlayItem(GeoPoint point, String title, String snippet) {
        this.point = point;
        this.title = title;
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
    }

    public GeoPoint getPoint() {
        return point;
    }
}
