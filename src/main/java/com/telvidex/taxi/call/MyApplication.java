package com.telvidex.taxi.call;

import android.app.Application;

import com.baidu.mapapi.BMapManager;

/**
 * Application: holds the map manager and installs the crash handler.
 */
public class MyApplication extends Application {
    public BMapManager mapManager = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Installed first, so exceptions from the map init below reach the crash handler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        // Created at startup so CallTaxiActivity normally finds a non-null manager.
        mapManager = new BMapManager(this);
        mapManager.init("YOUR_BAIDU_MAP_KEY", new BaiduMapErrorListener(this));
    }
}
