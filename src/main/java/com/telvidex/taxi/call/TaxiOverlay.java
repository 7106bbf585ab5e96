/*
 * Map overlay that keeps its own list of MapOverlayData in step with the items held by the Baidu
 * ItemizedOverlay base class, so that a tap index can be mapped back to its data. Items are added
 * one at a time or in bulk and removed by kind, driver or store. Taps become broadcasts that carry
 * a driver's title, or a store's ID and icon.
 */
package com.telvidex.taxi.call;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TaxiOverlay extends ItemizedOverlay {
	/**
	 * This list must keep the same order as the base class's items, because onTap uses the base
	 * index to read it. Every add and remove here changes both together.
	 */
	private List overlayItems = new ArrayList();
	private Context context;
	private MapView mapView;

	public TaxiOverlay(MapView mapView, Context context) {
		super(null, mapView);
		this.context = context;
		this.mapView = mapView;
	}

	public final void addOverlayItem(MapOverlayData itemData) {
		overlayItems.add(itemData);
		addItem(itemData.getOverlayItem());
		mapView.refresh();
	}

	public final void addOverlayItems(List itemDataList) {
		// Each item triggers its own refresh, so adding a list of n items refreshes the map n
		// times.
		for (Iterator iter = itemDataList.iterator(); iter.hasNext();) {
			MapOverlayData itemData = (MapOverlayData) iter.next();
			overlayItems.add(itemData);
			addItem(itemData.getOverlayItem());
			mapView.refresh();
		}
	}

	/**
	 * 移除所有的司机item
	 */
	public final void removeDriverItems() {
		if (overlayItems != null && overlayItems.size() > 0) {
			// Walking from the end keeps the indexes of unvisited entries valid while entries are
			// removed.
			for (int i = overlayItems.size() - 1; i >= 0; i--) {
				MapOverlayData itemData = (MapOverlayData) overlayItems.get(i);
				if (itemData.isDriver()) {
					// remove(Object) drops the first entry equal to itemData.
					overlayItems.remove(itemData);
					removeItem(itemData.getOverlayItem());
					mapView.refresh();
				}
			}
		}
	}

	/**
	 * 移除所有的商家item
	 */
	public final void removeStoreItems() {
		if (overlayItems != null && overlayItems.size() > 0) {
			for (int i = overlayItems.size() - 1; i >= 0; i--) {
				MapOverlayData itemData = (MapOverlayData) overlayItems.get(i);
				if (!itemData.isDriver()) {
					overlayItems.remove(itemData);
					removeItem(itemData.getOverlayItem());
					mapView.refresh();
				}
			}
		}
	}

	/**
	 * 触摸点处理事件
	 */
	@Override
	protected final boolean onTap(int i) {
		// An out-of-range index skips the broadcast but still reaches the base handler.
		if (i >= 0 && i < overlayItems.size()) {
			MapOverlayData itemData = (MapOverlayData) overlayItems.get(i);
			if (itemData.isDriver()) {
				Intent intent = new Intent(
						"com.telvidex.reciveclick");
				intent.putExtra("position", itemData.getTitle());
				context.sendBroadcast(intent);
			} else {
				// A store tap sends the index as storeID and the icon as lossless PNG bytes. The
				// quality value of 100 has no effect on PNG output.
				Intent intent = new Intent(
						"com.telvidex.clickbuinessoverlay");
				intent.putExtra("storeID", itemData.getIndex());
				Bitmap bitmap = itemData.getIcon();
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
				byte[] byteArray = stream.toByteArray();
				intent.putExtra("imgdata", byteArray);
				context.sendBroadcast(intent);
			}
		}
		return super.onTap(i);
	}
}
