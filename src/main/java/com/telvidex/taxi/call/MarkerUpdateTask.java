/*
 * Stores a downloaded store image and, when it would be visible, draws it. The bytes are first
 * saved in the business manager. Then, if the map exists, the store's type is selected and the
 * zoom level exceeds 13, a marker built from the image is added to the activity's TaxiOverlay.
 * That overlay is created by the first task that needs it and reused by later ones.
 */
package com.telvidex.taxi.call;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

/**
 * 覆盖物图标设置任务
 */
final class MarkerUpdateTask implements Runnable {
	final CallTaxiActivity activity;

	private final boolean typeLogo;
	private final byte[] imageBytes;
	private final int index;
	private final GeoPoint point;

	MarkerUpdateTask(CallTaxiActivity activity, boolean typeLogo,
			byte[] imageBytes, int index, GeoPoint point) {
		this.activity = activity;
		this.typeLogo = typeLogo;
		this.imageBytes = imageBytes;
		this.index = index;
		this.point = point;
	}

	@Override
	public final void run() {
		// 是否为类型图标
		if (typeLogo) {
			// With typeLogo set, the image becomes the logo of the store's type; otherwise it is
			// the store's own thumbnail.
			activity.businessManager.setTypeLogoImage(imageBytes,
					activity.businessManager.getStoreType(index));
		} else {
			activity.businessManager.setStoreThumbnail(imageBytes, index);
		}
		// Storing the image happens before this check, so the image is kept even when there is no
		// map.
		if (activity.mapView == null) {
			return;
		}
		if (activity.businessManager.isStoreTypeSelected(index)
				&& activity.mapView.getZoomLevel() > 13.0f) {
			// The image is decoded again from the raw bytes. If the bytes are not a valid image,
			// decodeByteArray returns null.
			Bitmap headIcon = BitmapFactory.decodeByteArray(imageBytes, 0,
					imageBytes.length);
			// Both width and height grow by one fifteenth of the screen width. On a
			// 1080-pixel-wide screen, each gains 72 pixels.
			Drawable newMarker = new BitmapDrawable(
					activity.composeMarker(headIcon));
			newMarker.setBounds(0, 0, newMarker.getIntrinsicWidth()
					+ activity.displayMetrics.widthPixels / 15,
					newMarker.getIntrinsicHeight()
							+ activity.displayMetrics.widthPixels / 15);
			OverlayItem mOverlayItem = new OverlayItem(point, "", "");
			mOverlayItem.setMarker(newMarker);
			// The index and icon travel with the item so that TaxiOverlay.onTap can report the
			// store and its image.
			MapOverlayData dataOverlay = new MapOverlayData();
			dataOverlay.setIcon(headIcon);
			dataOverlay.setIndex(index);
			dataOverlay.setOverlayItem(mOverlayItem);
			// The overlay is created on the first marker that needs it.
			if (activity.taxiOverlay == null) {
				new ArrayList<MapOverlayData>().add(dataOverlay);
				// The overlay is registered with the map once. StoreDetailClickListener removes it
				// and resets this field, after which the next marker recreates it.
				activity.taxiOverlay = new TaxiOverlay(
						activity.mapView, activity);
				activity.mapView.getOverlays().add(activity.taxiOverlay);
			}
			activity.taxiOverlay.addOverlayItem(dataOverlay);
			activity.mapView.refresh();
		}
	}
}
