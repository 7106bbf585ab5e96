/*
 * Handles a tap in the city picker's list. It reads the tapped entry from the activity's current
 * city adapter. For an entry whose visible flag is false, it closes the picker dialog and copies
 * the entry's label into the city text field.
 */
package com.telvidex.taxi.partner;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.telvidex.taxi.bean.ToggleOption;

final class CityItemClickListener implements AdapterView.OnItemClickListener{
    private final Dialog dialog;
    private final EditText cityText;
    final CityPickerClickListener picker;
    CityItemClickListener(CityPickerClickListener picker, Dialog dialog, EditText cityText){
    	this.picker = picker;
    	this.dialog = dialog;
    	this.cityText = cityText;
    }
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int index,
			long id) {
		ToggleOption city = picker.activity.cityAdapter.getCity(index);
		// Every entry built by the city search has visible set to false, so every search hit can
		// be chosen.
		if (!city.isVisible()) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			cityText.setText(city.getLabel());
		}
	}
}
