/*
 * Renders one toggle button per MediaItem, with each button's selected state mirroring the item's
 * enabled flag. Position 0 is the "all" button and uses fixed drawables. Every other position uses
 * selected or default image bytes carried by its item. Clicks go to BusinessSelectClickListener,
 * which updates the items and the DAO, then signals the handler.
 */
package com.telvidex.taxi.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.telvidex.taxi.bean.MediaItem;
import com.telvidex.taxi.call.R;
import com.telvidex.taxi.database.AppSettings;
import com.telvidex.taxi.database.TaxiDao;

import java.util.List;

public final class BusinessSelectAdapter extends BaseAdapter {
	/**
	 * Shared with the click listener, which flips enabled flags in place.
	 */
	List items;
	private LayoutInflater inflater;
	TaxiDao dataManager;
	private AppSettings store;
	Handler handler;

	public BusinessSelectAdapter(Context context, List items, Handler handler) {
		this.items = items;
		inflater = LayoutInflater.from(context);
		this.dataManager = TaxiDao.getInstance(context);
		this.handler = handler;
		this.store = AppSettings.getInstance(context);
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View view, ViewGroup parent) {
		if(view == null){
			view = inflater.inflate(R.layout.buiness_selectitem, null);
		}
		
		Button buiness_item = (Button)view.findViewById(R.id.buiness_item);
		// The listener reads this selected state to decide the new value, so the state must be set
		// on every bind.
		buiness_item.setSelected(((MediaItem)items.get(position)).isEnabled());
		if(((MediaItem)items.get(position)).isEnabled()){
			if(position == 0){
				buiness_item.setBackgroundResource(R.drawable.all_press);
			}else{
				byte[] imgData = ((MediaItem)items.get(position)).getSelectButtonImage();
				// With empty bytes the background is left as it was, so a recycled view keeps its
				// previous image.
				if(imgData != null && imgData.length > 0){
					Drawable drawable = new BitmapDrawable(BitmapFactory.decodeByteArray(imgData, 0, imgData.length));
					buiness_item.setBackgroundDrawable(drawable);
				}
			}
		}else{
			if(position == 0){
				buiness_item.setBackgroundResource(R.drawable.all_defalut);
			}else{
				byte[] imgData = ((MediaItem)items.get(position)).getDefaultButtonImage();
				if(imgData != null && imgData.length > 0){
					Drawable drawable = new BitmapDrawable(BitmapFactory.decodeByteArray(imgData, 0, imgData.length));
					buiness_item.setBackgroundDrawable(drawable);
				}
			}
		}
		// The button is passed along so the listener can read and set its selected state directly.
		buiness_item.setOnClickListener(new BusinessSelectClickListener(this,position,buiness_item));
		return view;
	}
	
}
