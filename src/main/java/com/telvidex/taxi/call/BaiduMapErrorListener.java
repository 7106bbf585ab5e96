/*
 * Handles the map SDK's general callbacks for network state and permission state; each callback
 * ignores its int argument and only prints a fixed message to standard output.
 */
package com.telvidex.taxi.call;

import com.baidu.mapapi.MKGeneralListener;

final class BaiduMapErrorListener implements MKGeneralListener {
    final MyApplication application;

    BaiduMapErrorListener(MyApplication myApplication) {
        application = myApplication;
    }

    @Override
    public final void onGetNetworkState(int state) {
        System.out.println("\u7f51\u7edc\u94fe\u63a5\u5931\u8d25---------");
    }

    @Override
    public final void onGetPermissionState(int state) {
        System.out.println("====\u5730\u56fekey\u5b9e\u6548");
    }
}
