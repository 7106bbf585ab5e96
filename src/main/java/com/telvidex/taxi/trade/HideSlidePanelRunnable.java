/*
 * Posted by the slide-close timer once the offset is no longer positive. It hides the detail
 * layout as INVISIBLE, which keeps the layout's space.
 */
package com.telvidex.taxi.trade;

final class HideSlidePanelRunnable implements Runnable {
    final SlideCloseTimerTask timerTask;

    HideSlidePanelRunnable(SlideCloseTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public final void run() {
        this.timerTask.panel.activity.detailLayout.setVisibility(android.view.View.INVISIBLE);
    }
}
