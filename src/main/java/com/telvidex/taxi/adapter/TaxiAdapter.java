package com.telvidex.taxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvidex.taxi.call.R;
import com.telvidex.taxi.call.UserInfo;

import java.util.List;

/**
 * Shows each UserInfo as a plate-number line and a driver-name line under fixed labels,
 * highlighting only the first row. Views are inflated once and reused. Each bind resets the
 * background, text size and text, so nothing carries over from a recycled row.
 */
public final class TaxiAdapter extends BaseAdapter {
	private Context context;
	private List taxis; 

	public TaxiAdapter(Context context, List taxis){
		this.context = context;		
		this.taxis = taxis;
	}

	public int getCount(){
		return taxis.size();
	}

	public Object getItem(int index){
		return index;
	}

	public long getItemId(int index){
		return index;
	}

	public View getView(int position, View view, ViewGroup parent){
		if (view == null){
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.taxi_item, null);
		}
		// Only position 0 has a background; other rows clear the one a recycled first-row view had.
		if(position == 0){
			view.setBackgroundResource(R.color.list_itemcolor);
		}else{
			// A resource ID of 0 removes the background.
			view.setBackgroundResource(0);
		}
		TextView txtID = (TextView) view.findViewById(R.id.taxi_id);
		TextView txtName = (TextView) view.findViewById(R.id.taxi_name);
		// Set on every bind, so the text size does not depend on the layout file.
		txtID.setTextSize(15);
		txtName.setTextSize(15);
		txtID.setText("车牌号:  " + ((UserInfo)taxis.get(position)).getTaxiId());
		txtName.setText("司机:  " + ((UserInfo)taxis.get(position)).getDriverName());		
		return view;
	}
}
