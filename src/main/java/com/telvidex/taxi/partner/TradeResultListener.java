package com.telvidex.taxi.partner;

import com.telvidex.taxi.trade.callback.TradeCallback;

final class TradeResultListener implements TradeCallback {
    final UserCenterActivity activity;
    TradeResultListener(UserCenterActivity activity){
    	this.activity = activity;
    }
	@Override
	public final void onResult(byte[] data, String text, int value) {
		activity.uiHandler.post(new TradeResultTask(this, data));
	}
}
