/*
 * Timer task that, on each tick, posts a VisibilityToggleRunnable to the activity's handler, so
 * the image view is flipped on the handler's thread rather than on the timer thread.
 */
package com.telvidex.taxi.partner;

import android.widget.ImageView;

import java.util.TimerTask;

final class BlinkTimerTask extends TimerTask {
	final TaxiPartnerActivity activity;
	private final ImageView imageView;

	BlinkTimerTask(TaxiPartnerActivity taxiPartnerActivity, ImageView imageview) {
		activity = taxiPartnerActivity;
		imageView = imageview;
	}

	public final void run() {
		activity.handler.post(new VisibilityToggleRunnable(this, imageView));
	}
}
