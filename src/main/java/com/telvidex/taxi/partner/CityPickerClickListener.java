/*
 * Opens a dialog with a searchable city list and wires the search button and list taps to their
 * listeners. Cities are loaded from the activity's city database and cached in activity.cities for
 * later openings. The adapter is stored on the activity, so CityItemClickListener and
 * CitySearchClickListener both work on whichever list is currently shown.
 */
package com.telvidex.taxi.partner;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.telvidex.taxi.adapter.CityAdapter;
import com.telvidex.taxi.call.R;
import com.telvidex.taxi.database.StreamUtils;

final class CityPickerClickListener implements android.view.View.OnClickListener{
    private final EditText cityEditText;
    final UserCenterActivity activity;
	CityPickerClickListener(UserCenterActivity activity, EditText cityEditText){
		this.activity = activity;
    	this.cityEditText = cityEditText;
    }
	public final void onClick(View v) {
		Dialog dialog = new Dialog(activity, R.style.dialog);
		LayoutInflater inflater = activity.getLayoutInflater();
		View view = inflater.inflate(
				R.layout.city_list, null);
		final ListView cityListView = (ListView) view
				.findViewById(R.id.citys);
		final EditText searchEdit = (EditText) view
				.findViewById(R.id.search_key);
		ImageView search = (ImageView) view
				.findViewById(R.id.search);
		search.setOnClickListener(new CitySearchClickListener(this, searchEdit, cityListView));
		cityListView.setOnItemClickListener(new CityItemClickListener(this, dialog, cityEditText));
		// Cities are loaded only when the cache is null or empty, so later openings reuse the
		// cached list.
		if(activity.cities == null || activity.cities.size() == 0){
			activity.cities = StreamUtils.loadCities(activity.cityDatabase);
		}
		activity.cityAdapter = new CityAdapter(activity, activity.cities);
		cityListView.setAdapter(activity.cityAdapter);
		// The dialog takes four fifths of the screen in each direction. For example, a 1080 by
		// 1920 display gives 1080*4/5 = 864 by 1920*4/5 = 1536 pixels.
		dialog.setContentView(view, new ViewGroup.LayoutParams(
				activity.displayMetrics.widthPixels * 4 / 5, activity.displayMetrics.heightPixels * 4 / 5));
		dialog.show();
	}
}
