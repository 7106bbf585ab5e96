/*
 * Makes its view visible when run; handed to runOnUiThread so worker threads can reveal a view.
 */
package com.telvidex.taxi.partner;

import android.view.View;

final class ShowViewRunnable implements Runnable {
	private final View view;

	ShowViewRunnable(View view) {
		this.view = view;
	}

	public final void run() {
		view.setVisibility(View.VISIBLE);
	}
}
