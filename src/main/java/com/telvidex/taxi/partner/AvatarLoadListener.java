/*
 * Receives loaded image bytes and posts them to the activity's UI handler, where
 * AvatarShowRunnable displays them. The text and int arguments are ignored.
 */
package com.telvidex.taxi.partner;

import com.telvidex.taxi.trade.charlookup.ImageLoadCallback;

final class AvatarLoadListener implements ImageLoadCallback {
    final UserCenterActivity activity;
    AvatarLoadListener(UserCenterActivity activity){
    	this.activity = activity;
    }
	@Override
	public final void onImageLoaded(byte[] data, String text, int value) {
		activity.uiHandler.post(new AvatarShowRunnable(this, data));
	}
}
