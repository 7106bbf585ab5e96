// Stands in for the map SDK's Overlay (com.baidu.mapapi.map), the common type of what MapView.getOverlays() holds; a plain stand-in.
package com.baidu.mapapi.map;

public class Overlay {
}
