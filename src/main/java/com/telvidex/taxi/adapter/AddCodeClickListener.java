package com.telvidex.taxi.adapter;

import android.os.Message;
import android.view.View;

import com.telvidex.taxi.bean.CardInfo;
import com.telvidex.taxi.bean.MemberCardDetail;

/**
 * Sends a message with what 20222 to the adapter handler; the bundle depends on whether a member
 * card already exists.
 */
final class AddCodeClickListener implements View.OnClickListener {
	
    private final int position;
	final AddCodeListAdapter adapter;

    AddCodeClickListener(AddCodeListAdapter adapter, int position) {
		this.adapter = adapter;
        this.position = position;
    }
    
	@Override
	public void onClick(View v) {
    	String title = ((CardInfo)adapter.items.get(position)).getTitle();
		// The row's template ID looks up the member card.
		MemberCardDetail card = adapter.dataManager.getMemberCardDetail(String.valueOf(((CardInfo)adapter.items.get(position)).getTemplateId()));
		Message msg = new Message();
		// A null or empty card number means no card exists yet, so store and template IDs are sent
		// instead of the existing details.
		if(card.getCardNumber() == null || "".equals(card.getCardNumber())){
			msg.getData().putString("storeID", ((CardInfo)adapter.items.get(position)).getStoreId());
			msg.getData().putString("title", title);
			msg.getData().putString("templateID", String.valueOf(((CardInfo)adapter.items.get(position)).getTemplateId()));
			msg.getData().putBoolean("isMy", false);
		}else{
			msg.getData().putBoolean("isMy", true);
			msg.getData().putString("existname", card.getName());
			msg.getData().putString("existphone", card.getPhone());
			msg.getData().putString("existcardnumber", card.getCardNumber());
		}
		msg.getData().putString("detail", card.getDescription());
		msg.what = 20222;
		adapter.handler.sendMessage(msg);
	}
}
