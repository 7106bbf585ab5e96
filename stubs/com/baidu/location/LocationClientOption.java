// Stands in for the location SDK's LocationClientOption (com.baidu.location); a plain stand-in: the settings that
// LocationClient reads (provider, span, address lookup); the others are kept only.
package com.baidu.location;

public class LocationClientOption {
    boolean openGps;
    String addrType;
    /**
     * Ignored here; the SDK converts positions to this type.
     */
    String coorType;
    int scanSpan;
    boolean cacheDisabled;
    String prodName;
    int priority;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void disableCache(boolean disabled) {
        cacheDisabled = disabled;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
