/*
 * Drives the closing slide from a timer. Each tick shrinks the shared slideOffset and posts a
 * frame update. Once the offset is not positive, it posts the panel hide, cancels the timer,
 * re-enables list touches and snaps the offset to zero.
 */
package com.telvidex.taxi.trade;

import java.util.TimerTask;

final class SlideCloseTimerTask extends TimerTask {
    final AddCodeHandler panel;

    SlideCloseTimerTask(AddCodeHandler panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        // Move the slide back a twentieth of the screen width per tick until closed
        if (this.panel.activity.slideOffset > 0) {
            // With widthPixels 720 the step is 36, so an offset of 50 goes to 14 and then -22, and
            // the next tick closes and resets it to 0.
            this.panel.activity.slideOffset -= this.panel.activity.metrics.widthPixels / 20;
            this.panel.activity.handler.post(new SlideCloseFrameUpdater(this));
        } else {
            this.panel.activity.handler.post(new HideSlidePanelRunnable(this));
            this.panel.activity.slideTimer.cancel();
            this.panel.activity.codeListView.setTouchEnabled(true);
            this.panel.activity.slideOffset = 0;
        }
    }
}
