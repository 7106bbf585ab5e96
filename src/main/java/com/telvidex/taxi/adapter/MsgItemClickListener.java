/*
 * Opens the coupon screen only while the adapter's clickable flag is set and the driver field is a
 * usable ID. It then applies the custom transition animations.
 */
package com.telvidex.taxi.adapter;

import android.content.Intent;
import android.view.View;

import com.telvidex.taxi.bean.MessageInfo;
import com.telvidex.taxi.call.R;
import com.telvidex.taxi.call.TotalCoupon;

/**
 * Opens TotalCoupon with tag 1 and the item's driver field as DMid.
 */
final class MsgItemClickListener implements View.OnClickListener {
	
    private final int position;
	final MsgCenterAdapter adapter;

    MsgItemClickListener(MsgCenterAdapter adapter, int position) {
		this.adapter = adapter;
        this.position = position;
    }
    
	@Override
	public void onClick(View v) {
		if(adapter.clickable){
			String strID = ((MessageInfo)adapter.items.get(position)).getDriver();
			// Also rejects the literal text "null", in addition to null and empty strings.
			if(strID != null && !"".equals(strID) && !"null".equals(strID)){
				Intent intent = new Intent(adapter.activity,TotalCoupon.class);
				intent.putExtra("tag", 1);
				intent.putExtra("DMid", strID);
				adapter.activity.startActivity(intent);
				adapter.activity.overridePendingTransition(R.anim.start_out_anim, R.anim.start_pass_anim);
			}
		}
	}
}
