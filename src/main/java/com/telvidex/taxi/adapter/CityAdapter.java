package com.telvidex.taxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvidex.taxi.bean.ToggleOption;
import com.telvidex.taxi.call.R;

import java.util.List;

/**
 * Shows ToggleOption labels in two styles: options whose isVisible is true become small grey
 * headings with the row disabled, and the others become indented 17-size entries with the row
 * enabled. Each branch sets text size, background, padding and enabled state, so a recycled view
 * carries no styling from the other branch. getCity gives the option itself, since getItem returns
 * only the index.
 */
public final class CityAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List cities;

	public CityAdapter(Context context, List cities) {
		inflater = LayoutInflater.from(context);
		this.cities = cities;
	}
	
	public final ToggleOption getCity(int position){
		return (ToggleOption)cities.get(position);
	}

	@Override
	public final int getCount() {
		return cities.size();
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	@Override
    public final View getView(int position, View view, ViewGroup parent) {
    	if(view == null)
    		view = inflater.inflate(R.layout.city_item, null);
    	TextView txtHead = (TextView)view.findViewById(R.id.city_name);
    	// An empty list leaves the recycled text unchanged; getView is not normally called when
    	// getCount is zero.
    	if(cities != null && cities.size()>0){
			String label = ((ToggleOption)cities.get(position)).getLabel();
    		if(!((ToggleOption)cities.get(position)).isVisible()){
    			txtHead.setTextSize(17);
    			// Fully transparent, clearing any heading grey left on a recycled view.
    			txtHead.setBackgroundColor(0x00000000);
    			view.setEnabled(true);
    			txtHead.setPadding(30, 10, 0, 10);
    			txtHead.setText(label);
    		}
    		else{
    			txtHead.setBackgroundColor(0xff888888);
        		txtHead.setPadding(5, 0, 0, 0);
    			view.setEnabled(false);
    			txtHead.setTextSize(13);
    			txtHead.setText(label);
    		}
    	}
        return view;
	}
}
