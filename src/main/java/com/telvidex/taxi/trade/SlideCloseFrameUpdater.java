/*
 * Applies one frame of the closing slide on the handler's thread. The list scrolls to minus
 * slideOffset and the detail layout to detailWidth minus slideOffset. For example, width 300 and
 * offset 120 give a detail scroll of 180.
 */
package com.telvidex.taxi.trade;

final class SlideCloseFrameUpdater implements Runnable {
    final SlideCloseTimerTask timerTask;

    SlideCloseFrameUpdater(SlideCloseTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public final void run() {
        this.timerTask.panel.activity.listLayout.scrollTo(-this.timerTask.panel.activity.slideOffset, 0);
        int scrollOffset = this.timerTask.panel.activity.detailWidth - this.timerTask.panel.activity.slideOffset;
        this.timerTask.panel.activity.detailLayout.scrollTo(scrollOffset, 0);
    }
}
