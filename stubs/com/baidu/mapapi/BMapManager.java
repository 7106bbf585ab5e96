// Stands in for the map SDK's BMapManager (com.baidu.mapapi); a plain stand-in: any key is accepted, nothing is checked.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
    public BMapManager(Context context) {
    }

    /**
     * Always true, and the listener is never called; the SDK checks the key and reports the result
     * through the listener.
     */
    public boolean init(String key, MKGeneralListener listener) {
        return true;
    }
}
