// Stands in for the map SDK's MKMapViewListener (com.baidu.mapapi.map); a plain stand-in.
package com.baidu.mapapi.map;

public interface MKMapViewListener {
    void onMapAnimationFinish();

    void onMapMoveFinish();
}
