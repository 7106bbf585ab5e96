// Stands in for the map SDK's MKMapViewListener (com.baidu.mapapi.map); a plain stand-in.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public interface MKMapViewListener {
    void onClickMapPoi(MapPoi poi);

    void onGetCurrentMap(Bitmap bitmap);

    void onMapAnimationFinish();

    void onMapMoveFinish();
}
