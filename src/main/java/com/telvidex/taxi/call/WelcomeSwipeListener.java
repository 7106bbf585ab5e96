/*
 * Ends the welcome guide when the user swipes left on its last page. The press X is recorded, and
 * a move that travels far enough marks the page done, saves the first-run setting and closes the
 * activity.
 */
package com.telvidex.taxi.call;

import android.view.MotionEvent;
import android.view.View;

final class WelcomeSwipeListener implements View.OnTouchListener {
	final WelcomeActivity activity;
	
	WelcomeSwipeListener(final WelcomeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
	public final boolean onTouch(final View arg0, final MotionEvent event) {
		// The last page is the pager's child count minus one; on other pages events pass through
		// untouched.
		if (activity.currentPage == activity.pager.getChildCount() - 1) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				activity.downX = event.getX();
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				// The threshold is a quarter of the wallpaper's desired minimum width in integer
				// division; for example, 1080 gives 270 px. pageDone stops later MOVE events from
				// finishing again.
				if ((activity.downX - event.getX()) > activity
						.getWallpaperDesiredMinimumWidth() / 4 // SUPPRESS
																// CHECKSTYLE
						&& !activity.pageDone) {
					WelcomeActivity.markPageDone(activity);
					activity.saveFirstRunSetting();
					// 导航结束，关闭引导页
					activity.finish();
					activity.overridePendingTransition(R.anim.start_out_anim,
							R.anim.start_pass_anim);
				}
			}
		}
		// The event is never consumed, so the pager still scrolls normally.
		return false;
	}
}
