// Stands in for the map SDK's ItemizedOverlay (com.baidu.mapapi.map); a plain stand-in: it keeps its OverlayItems in order,
// and a touch on an item's marker reaches onTap(index).
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay extends Overlay {
    final List<OverlayItem> items = new ArrayList<OverlayItem>();

    public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
    }

    public void addItem(OverlayItem item) {
        items.add(item);
    }

    public boolean removeItem(OverlayItem item) {
        return items.remove(item);
    }

    public boolean removeAll() {
        items.clear();
        return true;
    }

    protected boolean onTap(int index) {
        return index >= 0 && index < items.size();
    }
}
