package com.telvidex.taxi.adapter;

import com.telvidex.taxi.bean.GalleryItem;

/**
 * Stores a downloaded coupon image in the DAO and reloads the coupon gallery.
 */
final class CouponImageUpdateTask implements Runnable {
	private final byte[] imgData;
	private final int position;
	final CouponGalleryAdapter adapter;

	CouponImageUpdateTask(CouponGalleryAdapter adapter, byte[] imgData, int position) {
		this.adapter = adapter;
		this.imgData = imgData;
		this.position = position;
	}

	@Override
	public void run() {
		// position is the index given when the download started. The item at that index in the
		// current list receives the image.
		GalleryItem item = (GalleryItem) adapter.items.get(position);
		item.setImageData(imgData);
		// The image is stored in the item first, so the redraw below decodes it instead of
		// starting another download.
		adapter.dataManager.setCouponImage(imgData, item.getCouponId());
		adapter.notifyDataSetChanged();
	}
}
