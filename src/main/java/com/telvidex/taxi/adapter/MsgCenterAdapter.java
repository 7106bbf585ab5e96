package com.telvidex.taxi.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvidex.taxi.bean.VehicleInfo;
import com.telvidex.taxi.call.R;

import java.util.List;

/**
 * Message list showing plate number as content and model as time, with an optional points line
 * from the color field.
 */
public final class MsgCenterAdapter extends BaseAdapter {
	List items;
	private LayoutInflater inflater;
	Activity activity; 
	private boolean showIntegral;
	boolean clickable;

	public MsgCenterAdapter(Context context, List items) {
		this.items = items;
		inflater = LayoutInflater.from(context);
		// The context must be an Activity; the click listener starts activities from it.
		activity = (Activity)context;
	}
	
	public final void setShowIntegral(boolean flag){
		this.showIntegral = flag;
	}
	
	/**
	 * When false, row clicks do nothing.
	 */
	public final void setClickable(boolean flag){
		this.clickable = flag;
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
	public View getView(final int position, View view, ViewGroup parent) {
		if(view == null){
			view = inflater.inflate(R.layout.msgcenter_item, null);
		}
		TextView message = (TextView)view.findViewById(R.id.msgitem_content);
		TextView createtime = (TextView)view.findViewById(R.id.msg_createtime);
		TextView integral = (TextView)view.findViewById(R.id.integeral);
		message.setText(((VehicleInfo)items.get(position)).getPlateNumber());
		createtime.setText(((VehicleInfo)items.get(position)).getModel());
		if(showIntegral){
			integral.setVisibility(View.VISIBLE);
			integral.setText("积分:"+((VehicleInfo)items.get(position)).getColor());
		}
		else{
			integral.setVisibility(View.GONE);
		}
		
		// A new listener per bind keeps the click tied to the current position.
		view.setOnClickListener(new MsgItemClickListener(this,position));
		
		return view;
	}

}
