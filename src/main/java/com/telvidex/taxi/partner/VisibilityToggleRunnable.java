/*
 * Flips an image view between visible and invisible each time it runs, so repeated posts from
 * BlinkTimerTask make it blink. INVISIBLE keeps the view's layout space, so surrounding views do
 * not move.
 */
package com.telvidex.taxi.partner;

import android.view.View;
import android.widget.ImageView;

final class VisibilityToggleRunnable implements Runnable {
	final BlinkTimerTask task;
	private final ImageView imageView;

	VisibilityToggleRunnable(BlinkTimerTask blinktimertask, ImageView imageview) {
		task = blinktimertask;
		imageView = imageview;
	}

	public final void run() {
		if (imageView.getVisibility() == View.VISIBLE) {
			imageView.setVisibility(View.INVISIBLE);
		} else {
			imageView.setVisibility(View.VISIBLE);
		}
	}
}
