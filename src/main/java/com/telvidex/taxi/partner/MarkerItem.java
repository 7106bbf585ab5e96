package com.telvidex.taxi.partner;

import com.baidu.mapapi.map.OverlayItem;

/**
 * 地图上的一个乘客: 主列表里的可以点开(selected), 备用列表里的只显示
 */
final class MarkerItem {
	private final long id;
	private final OverlayItem overlayItem;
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
