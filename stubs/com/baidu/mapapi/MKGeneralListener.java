// Stands in for the map SDK's MKGeneralListener (com.baidu.mapapi); a plain stand-in.
package com.baidu.mapapi;

public interface MKGeneralListener {
    void onGetNetworkState(int state);

    void onGetPermissionState(int state);
}
