/*
 * Builds the store-card list: rows come from TaxiDao store items, header rows show only a type
 * title, and card rows show a logo, a centred title and an add button. When a row has no stored
 * logo, a download starts; its callback posts an AddCodeUpdateTask to the handler, which saves the
 * bytes and refreshes the list. The fields without modifiers are package-visible so that
 * AddCodeUpdateTask and AddCodeClickListener can read the rows, the DAO, the search key and the
 * handler. The overridden notifyDataSetChanged reloads the full list and drops any search, so
 * calling it while filtered resets the view.
 */
package com.telvidex.taxi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvidex.taxi.bean.CardInfo;
import com.telvidex.taxi.call.R;
import com.telvidex.taxi.call.AppInitializer;
import com.telvidex.taxi.database.TaxiDao;
import com.telvidex.taxi.trade.charlookup.AvatarDownloadTask;
import com.telvidex.taxi.trade.charlookup.ImageLoadCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for store cards; header rows render as section headers showing the type,
 * other rows show logo, title and an add button.
 */
public final class AddCodeListAdapter extends BaseAdapter implements ImageLoadCallback {
	TaxiDao dataManager;
	/**
	 * Holds CardInfo rows in display order; both filter and notifyDataSetChanged replace it
	 * wholesale, and click listeners index into it by position.
	 */
	List items = new ArrayList<CardInfo>();
	/**
	 * The type last passed to filter, or null while the full list is shown.
	 */
	String key;
	private int itemHeight;
	private int itemWidth;
	private LayoutInflater inflater;
	/**
	 * Receives both the image-update runnables and the add-button messages.
	 */
	Handler handler;
	private Context context;
	
	public AddCodeListAdapter(Context context,Handler handler){
		this.handler = handler;
		this.context = context;
		inflater = LayoutInflater.from(context);
		dataManager = TaxiDao.getInstance(context);
		items = dataManager.getStoreItems();
		
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.add_defalut);
		// Logo size is three fifths of the default image, multiplied before dividing; a 100x80
		// image gives 60 wide and 48 high.
		itemHeight = bitmap.getHeight()*3/5;
		itemWidth = bitmap.getWidth()*3/5;
		// Only the dimensions were needed, so the bitmap is released at once.
		bitmap.recycle();
	}

	/**
	 * Swaps in the search results for the type and remembers the type so that a later image
	 * refresh can repeat the search.
	 */
	public final void filter(String type) {
		items.clear();
		items = dataManager.searchStoreItems(type);
		key = type;
		// Calls the base method, because the override here would reload the full list and clear
		// key.
		super.notifyDataSetChanged();
	}

	@Override
	public void onImageLoaded(byte[] imgData, String strImgUrl, int position) {
		// Posting moves the database write and the list refresh onto the handler's thread instead
		// of the download callback's thread.
		handler.post(new AddCodeUpdateTask(this,imgData, strImgUrl, position));
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index rather than the CardInfo; listeners read items directly by position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if(view == null){
			view = inflater.inflate(R.layout.addcodelist_item, null);
		}
		TextView buiness_name = (TextView) view.findViewById(R.id.buiness_name);
		ImageView add = (ImageView) view.findViewById(R.id.add);
		ImageView buiness_logo = (ImageView) view.findViewById(R.id.buiness_logo);
		TextView type_title = (TextView) view.findViewById(R.id.type_title);
		if(((CardInfo)items.get(position)).isHeader()){
			// The last header row keeps whatever visibility the recycled view had; no header is
			// shown for it.
			if(position != items.size()-1){
				add.setVisibility(View.GONE);
				buiness_logo.setVisibility(View.GONE);
				buiness_name.setVisibility(View.GONE);
				type_title.setVisibility(View.VISIBLE);
				type_title.setText(((CardInfo)items.get(position)).getType());
			}
		}
		else{
			add.setVisibility(View.VISIBLE);
			buiness_logo.setVisibility(View.VISIBLE);
			buiness_name.setVisibility(View.VISIBLE);
			type_title.setVisibility(View.GONE);
			buiness_name.setText(((CardInfo)items.get(position)).getTitle());

			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) buiness_logo.getLayoutParams();
			param.width = itemWidth;
			param.height = itemHeight;
			buiness_logo.setLayoutParams(param);
			
			// The add button is four fifths of the logo size; 60x48 becomes 48x38 after integer
			// truncation.
			param = (RelativeLayout.LayoutParams) add.getLayoutParams();
			param.width = itemWidth*4/5;
			param.height = itemHeight*4/5;
			add.setLayoutParams(param);
			
			param = (RelativeLayout.LayoutParams) buiness_name.getLayoutParams();
			param.addRule(RelativeLayout.CENTER_IN_PARENT);
			buiness_name.setLayoutParams(param);
			
			byte[] imageData = ((CardInfo)items.get(position)).getImageData();

			// With no stored bytes, the default logo shows until a download finishes and the
			// refresh redraws the row from the stored thumbnail.
			if(imageData == null || imageData.length == 0){
				Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_normal);
				buiness_logo.setImageBitmap(bitmap);
				String logoURL = ((CardInfo)items.get(position)).getLogoUrl();
				if(logoURL != null && logoURL.length()>0){
					// The shared uniqueSet stops the same logo being downloaded twice across
					// rows and adapters.
					if(!AppInitializer.uniqueSet.contains(logoURL)){
						AppInitializer.uniqueSet.add(logoURL);
						AvatarDownloadTask task = new AvatarDownloadTask(context, logoURL, position);
						task.setListener(this);
						task.execute();
					}
				}
			}else{
				Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
				buiness_logo.setImageBitmap(bitmap);
			}
			// A new listener on each bind keeps the recycled view tied to its current position.
			add.setOnClickListener(new AddCodeClickListener(this,position));
		}
		return view;
	}

	@Override
	public void notifyDataSetChanged() {
		items.clear();
		items = dataManager.getStoreItems();
		key = null;
		super.notifyDataSetChanged();
	}
	
}
