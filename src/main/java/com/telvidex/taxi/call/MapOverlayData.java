/*
 * Mutable holder for one map marker. It keeps a list index, an icon bitmap, a title, the SDK
 * overlay item and a driver flag, with plain getters and setters that do no validation.
 */
package com.telvidex.taxi.call;

import android.graphics.Bitmap;

import com.baidu.mapapi.map.OverlayItem;

public final class MapOverlayData {
    private int index;
    private Bitmap icon;
    private OverlayItem overlayItem;
    /**
     * The driver flag starts false, and only markDriver can change it, to true; no method sets it
     * back to false.
     */
    private boolean driver = false;
    private String title;

    public MapOverlayData() {
    }

    public final OverlayItem getOverlayItem() {
        return overlayItem;
    }

    public final void setOverlayItem(OverlayItem overlayItem) {
        this.overlayItem = overlayItem;
    }

    public final Bitmap getIcon() {
        return icon;
    }

    public final void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final boolean isDriver() {
        return driver;
    }

    public final void markDriver() {
        driver = true;
    }
}
