// Stands in for the map SDK's MapPoi (com.baidu.mapapi.map), a tapped point of interest; a plain stand-in (no points of interest are shown).
package com.baidu.mapapi.map;

public class MapPoi {
}
