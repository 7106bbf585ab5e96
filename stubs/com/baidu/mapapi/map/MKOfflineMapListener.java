// Stands in for the map SDK's MKOfflineMapListener (com.baidu.mapapi.map); a plain stand-in.
package com.baidu.mapapi.map;

public interface MKOfflineMapListener {
    /** type is an MKOfflineMap.TYPE_* event; for TYPE_DOWNLOAD_UPDATE, state is the city id. */
    void onGetOfflineMapState(int type, int state);
}
