/*
 * Feeds a Gallery with one ImageView per coupon. A coupon that has image bytes is decoded at once;
 * otherwise a default picture is shown and one download per URL is started. When a download ends,
 * onImageLoaded posts a CouponImageUpdateTask on the adapter's handler, which stores the bytes on
 * the coupon and in the DAO and calls notifyDataSetChanged, so the next getView decodes the real
 * image.
 */
package com.telvidex.taxi.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.telvidex.taxi.bean.GalleryItem;
import com.telvidex.taxi.call.AppInitializer;
import com.telvidex.taxi.call.R;
import com.telvidex.taxi.database.TaxiDao;
import com.telvidex.taxi.trade.charlookup.AvatarDownloadTask;
import com.telvidex.taxi.trade.charlookup.ImageLoadCallback;

import java.util.List;

/**
 * Gallery of the coupons of TotalCoupon; a coupon without its image shows the default one while
 * the image is downloaded and cached in the DAO.
 */
public final class CouponGalleryAdapter extends BaseAdapter implements ImageLoadCallback {
	private Context context;
	/**
	 * Package-private, like dataManager, because CouponImageUpdateTask reads both; every element
	 * must be a GalleryItem or the cast in getView fails.
	 */
	List items;
	TaxiDao dataManager;
	/**
	 * Created with the adapter, so it posts to the looper of the thread that built it.
	 */
	private Handler handler = new Handler();

	public CouponGalleryAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		this.dataManager = TaxiDao.getInstance(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		GalleryItem item = (GalleryItem) items.get(position);
		ImageView imageView = new ImageView(context);
		byte[] imgData = item.getImageData();
		if (imgData != null && imgData.length > 0) {
			imageView.setImageBitmap(BitmapFactory.decodeByteArray(imgData, 0, imgData.length));
		} else {
			imageView.setImageResource(R.drawable.myvip_defalutbg);
			String url = item.getImageUrl();
			// AppInitializer.uniqueSet is static, so a URL already requested is not downloaded
			// again when the gallery rebinds this coupon.
			if (url != null && url.length() > 0 && !AppInitializer.uniqueSet.contains(url)) {
				AppInitializer.uniqueSet.add(url);
				AvatarDownloadTask task = new AvatarDownloadTask(context, url, position);
				task.setListener(this);
				task.execute();
			}
		}
		int width = context.getResources().getDisplayMetrics().widthPixels;
		// Each cell is half the screen width wide and a third of it tall: 360 by 240 on a
		// 720-pixel-wide screen.
		imageView.setLayoutParams(new Gallery.LayoutParams(width / 2, width / 3));
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		return imageView;
	}

	@Override
	public void onImageLoaded(byte[] imgData, String url, int position) {
		// The position is the one captured when the download started; the URL argument is not
		// used.
		handler.post(new CouponImageUpdateTask(this, imgData, position));
	}
}
