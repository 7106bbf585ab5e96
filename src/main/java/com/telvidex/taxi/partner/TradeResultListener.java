package com.telvidex.taxi.partner;

import com.telvidex.taxi.trade.charlookup.ImageLoadCallback;

final class TradeResultListener implements ImageLoadCallback {
    final UserCenterActivity activity;
    TradeResultListener(UserCenterActivity activity){
    	this.activity = activity;
    }
	@Override
	public final void onImageLoaded(byte[] data, String text, int value) {
		activity.uiHandler.post(new TradeResultTask(this, data));
	}
}
