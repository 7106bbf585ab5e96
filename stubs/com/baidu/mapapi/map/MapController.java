// Stands in for the map SDK's MapController (com.baidu.mapapi.map); a plain stand-in: it sets the zoom and centre of its MapView.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void setZoom(float zoom) {
        mapView.zoom = zoom;
        mapView.requestLayout();
    }

    public void animateTo(GeoPoint point) {
        mapView.moveTo(point);
    }
}
