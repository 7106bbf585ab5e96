/*
 * Rows depend on two switches that are off by default: showIntegral controls the points line, and
 * clickable gates the row click. The constructor casts its context to Activity, so it fails unless
 * given an Activity. Each bind installs a fresh MsgItemClickListener, which reads items, clickable
 * and activity through package access.
 */
package com.telvidex.taxi.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvidex.taxi.bean.MessageInfo;
import com.telvidex.taxi.call.R;

import java.util.List;

/**
 * Message list showing each message's content and time, with an optional points line
 * from its score.
 */
public final class MsgCenterAdapter extends BaseAdapter {
	List items;
	private LayoutInflater inflater;
	Activity activity; 
	private boolean showIntegral;
	/**
	 * Read at click time, so changing it affects rows already shown.
	 */
	boolean clickable;

	public MsgCenterAdapter(Context context, List items) {
		this.items = items;
		inflater = LayoutInflater.from(context);
		activity = (Activity)context;
	}
	
	public final void setShowIntegral(boolean flag){
		this.showIntegral = flag;
	}
	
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
		message.setText(((MessageInfo)items.get(position)).getContent());
		createtime.setText(((MessageInfo)items.get(position)).getCreateTime());
		if(showIntegral){
			integral.setVisibility(View.VISIBLE);
			// The label prefix is followed directly by the score value.
			integral.setText("积分:"+((MessageInfo)items.get(position)).getScore());
		}
		else{
			integral.setVisibility(View.GONE);
		}
		
		// A new listener per bind keeps a recycled row tied to its current position.
		view.setOnClickListener(new MsgItemClickListener(this,position));
		
		return view;
	}

}
