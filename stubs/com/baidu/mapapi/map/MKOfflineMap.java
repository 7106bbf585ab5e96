// Stands in for the map SDK's MKOfflineMap (com.baidu.mapapi.map); a plain stand-in: there are no map data, so "downloading" a
// city only advances its ratio by 10 every 100 ms and reports each step to the listener on the main thread, until 100.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MKOfflineMap {
    public static final int TYPE_DOWNLOAD_UPDATE = 0;

    private final Map<Integer, MKOLUpdateElement> cities = new HashMap<Integer, MKOLUpdateElement>();
    private final Set<Integer> running = Collections.synchronizedSet(new HashSet<Integer>());
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MKOfflineMapListener listener;

    public boolean init(MapController controller, MKOfflineMapListener listener) {
        this.listener = listener;
        return true;
    }

    public MKOLUpdateElement getUpdateInfo(int cityID) {
        return cities.get(cityID);
    }

    public boolean start(final int cityID) {
        MKOLUpdateElement element = cities.get(cityID);
        if (element == null) {
            element = new MKOLUpdateElement();
            element.cityID = cityID;
            // The name is only the id written as digits here; in the map SDK, cityName holds the
            // city's real name.
            element.cityName = String.valueOf(cityID);
            cities.put(cityID, element);
        }
        if (element.ratio >= 100 || !running.add(cityID)) {
            return false;
        }
        new Thread(new Runnable() {
            public void run() {
                while (running.contains(cityID)) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        return;
                    }
                    handler.post(new Runnable() {
                        public void run() {
                            step(cityID);
                        }
                    });
                }
            }
        }).start();
        return true;
    }

    private void step(int cityID) {
        MKOLUpdateElement element = cities.get(cityID);
        if (element == null || !running.contains(cityID)) {
            return;
        }
        element.ratio = Math.min(100, element.ratio + 10);
        if (element.ratio == 100) {
            running.remove(cityID);
        }
        if (listener != null) {
            listener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, cityID);
        }
    }

    public boolean pause(int cityID) {
        return running.remove(cityID);
    }

    public boolean remove(int cityID) {
        running.remove(cityID);
        return cities.remove(cityID) != null;
    }
}
