/*
 * Map overlay that holds one destination marker at a time: showRoute clears any earlier marker,
 * adds one at the point titled with the destination, attaches itself to the map and pans there;
 * clearRoute removes the marker and detaches the overlay.
 */
package com.telvidex.taxi.partner;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Marks the destination found on the map.
 */
final class RouteSearcher extends ItemizedOverlay {
	private final MapView mapView;

	RouteSearcher(MapView mapView) {
		super(null, mapView);
		this.mapView = mapView;
	}

	final void showRoute(GeoPoint point, String destination) {
		clearRoute();
		addItem(new OverlayItem(point, destination, ""));
		mapView.getOverlays().add(this);
		mapView.getController().animateTo(point);
		mapView.refresh();
	}

	final void clearRoute() {
		removeAll();
		mapView.getOverlays().remove(this);
		mapView.refresh();
	}
}
