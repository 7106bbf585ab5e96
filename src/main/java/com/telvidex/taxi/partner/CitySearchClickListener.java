/*
 * Filters the city picker by a typed key. It runs a LIKE query against the cities table of the
 * activity's database, turns the matching names into list entries, and puts a new adapter on both
 * the list and the activity. An empty key restores the full cached city list.
 */
package com.telvidex.taxi.partner;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.telvidex.taxi.adapter.CityAdapter;
import com.telvidex.taxi.bean.ToggleOption;

import java.util.ArrayList;
import java.util.List;

final class CitySearchClickListener implements android.view.View.OnClickListener{
    private final EditText searchText;
    private final ListView cityList;
    final CityPickerClickListener picker;
    CitySearchClickListener(CityPickerClickListener picker, EditText searchText, ListView cityList){
    	this.picker = picker;
    	this.searchText = searchText;
		this.cityList = cityList;
    }
	@Override
	public final void onClick(View v) {
		// The text is trimmed, so a key of only spaces counts as empty and shows all cities.
		if (!"".equals(searchText.getText().toString().trim())) {
			String searchKey = searchText.getText().toString().trim();
			SQLiteDatabase database = picker.activity.cityDatabase;
			List<ToggleOption> searchResult = new ArrayList<ToggleOption>();
			String selection = "city like ?";
			// The key is bound as a query parameter and wrapped in % on both sides, so it matches
			// anywhere in the city name.
			Cursor cursor = database.query("cities", null, selection,
					new String[] { "%" + searchKey + "%" }, null, null,
					null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					ToggleOption option = new ToggleOption();
					option.setVisible(false);
					String city = cursor.getString(cursor
							.getColumnIndexOrThrow("city"));
					// Names that begin with the county, city or province character are skipped and
					// never listed.
					if (city.startsWith("县") || city.startsWith("市")
							|| city.startsWith("省")) {
						continue;
					} else {
						// The name is cut just before the first occurrence of the city character,
						// so a name ending in it is shown without that suffix.
						if (city.endsWith("市")) {
							city = city.substring(0, city.indexOf("市"));
						}
						option.setLabel(city);
						searchResult.add(option);
					}
				}
				cursor.close();
			}
			// Zero hits give an empty list. The activity's adapter is replaced as well, so item
			// taps resolve against the filtered entries.
			picker.activity.cityAdapter = new CityAdapter(picker.activity, searchResult);
			cityList.setAdapter(picker.activity.cityAdapter);
		} else {
			picker.activity.cityAdapter = new CityAdapter(picker.activity, picker.activity.cities);
			cityList.setAdapter(picker.activity.cityAdapter);
		}

	}
}
