package com.telvidex.taxi.partner;

import com.baidu.mapapi.map.OverlayItem;

/**
 * A passenger on the map: those of the main list can be opened (selected), the spare list's only shown.
 */
final class MarkerItem {
	/**
	 * phone is empty when the Item had no positive phone (see toMarkers).
	 */
	private final long id;
	private final OverlayItem overlayItem;
	/**
	 * True for the main list, false for the spare list.
	 */
	private final boolean selected;
	private final String phone;
	private final String dest;

	MarkerItem(long id, OverlayItem overlayItem, boolean selected, String phone, String dest) {
		this.id = id;
		this.overlayItem = overlayItem;
		this.selected = selected;
		this.phone = phone;
		this.dest = dest;
	}

	final long getId() {
		return id;
	}

	final OverlayItem getOverlayItem() {
		return overlayItem;
	}

	final boolean isSelected() {
		return selected;
	}

	final String getPhone() {
		return phone;
	}

	final String getDest() {
		return dest;
	}
}
