/*
 * Keeps a list of MarkerItem entries alongside the markers of a Baidu map ItemizedOverlay. Adding
 * appends to both, removing takes from both, and the map is refreshed after each change. Tapping a
 * selected marker broadcasts its phone, destination and E6 coordinates with the action
 * com.telvidex.updateclickoverlay. onTap reads the list by the overlay's index, so both must stay
 * in the same order.
 */
package com.telvidex.taxi.partner;

import android.content.Context;
import android.content.Intent;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TaxiOverlay extends ItemizedOverlay {

	private Context context;
	private MapView mapView;
	private List items = new ArrayList();

	public TaxiOverlay(MapView mapView, Context context) {
		super(null, mapView);
		this.context = context;
		this.mapView = mapView;
	}

	/**
	 * A linear scan that returns the first marker with the given id, or null when none matches or
	 * the list is empty.
	 */
	public final MarkerItem findItem(long itemId) {

		if (items != null && items.size() > 0) {
			for (Iterator iterator = items.iterator(); iterator.hasNext();) {
				MarkerItem marker = (MarkerItem) iterator.next();
				if (marker.getId() == itemId) {
					return marker;
				}
			}
		}
		return null;
	}

	/**
	 * The map is refreshed once per marker, so adding n markers redraws it n times.
	 */
	public final void addItems(List itemsToAdd) {
		for (Iterator iterator = itemsToAdd.iterator(); iterator.hasNext();) {
			MarkerItem marker = (MarkerItem) iterator.next();
			items.add(marker);
			addItem(marker.getOverlayItem());
			mapView.refresh();
		}
	}

	public final void removeSelectedItems() {
		if (items != null && items.size() > 0) {
			// The loop walks backward, so removing an entry does not shift the entries not yet
			// visited.
			for (int i = items.size() - 1; i >= 0; i--) {
				MarkerItem marker = (MarkerItem) items.get(i);
				if (marker.isSelected()) {
					removeItem(marker.getOverlayItem());
					items.remove(marker);
					mapView.refresh();
				}
			}
		}
	}

	/**
	 * Uses the same backward walk, but here only the selected markers are kept.
	 */
	public final void removeUnselectedItems() {
		if (items != null && items.size() > 0) {
			for (int i = items.size() - 1; i >= 0; i--) {
				MarkerItem marker = (MarkerItem) items.get(i);
				if (!marker.isSelected()) {
					removeItem(marker.getOverlayItem());
					items.remove(marker);
					mapView.refresh();
				}
			}
		}

	}

	/**
	 * Tapping an unselected marker sends nothing. Both cases still return the base class's onTap
	 * result.
	 */
	protected final boolean onTap(int index) {
		if (((MarkerItem) items.get(index)).isSelected()) {
			Intent it = new Intent();
			it.setAction("com.telvidex.updateclickoverlay");
			it.putExtra("phone", ((MarkerItem) items.get(index)).getPhone());
			it.putExtra("dest", ((MarkerItem) items.get(index)).getDest());
			// The extra key is spelled "longtitude", so receivers must read that exact key.
			it.putExtra("longtitude", ((MarkerItem) items.get(index)).getOverlayItem()
					.getPoint().getLongitudeE6());
			it.putExtra("latitude", ((MarkerItem) items.get(index)).getOverlayItem()
					.getPoint().getLatitudeE6());
			context.sendBroadcast(it);
		}
		return super.onTap(index);
	}

}
