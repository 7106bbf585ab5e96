// Stands in for the map SDK's MyLocationOverlay (com.baidu.mapapi.map); a plain stand-in: it keeps the last location data set on it.
package com.baidu.mapapi.map;

public class MyLocationOverlay extends Overlay {
    private LocationData data;

    public MyLocationOverlay(MapView mapView) {
    }

    public void setData(LocationData data) {
        this.data = data;
    }

    public LocationData getMyLocation() {
        return data;
    }
}
