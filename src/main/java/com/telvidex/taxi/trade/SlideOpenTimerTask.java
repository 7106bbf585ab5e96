package com.telvidex.taxi.trade;

import java.util.TimerTask;

final class SlideOpenTimerTask extends TimerTask {
    final AddCodeHandler panel;

    SlideOpenTimerTask(AddCodeHandler panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        // Advance the slide by a twentieth of the screen width per tick until fully open
        if (this.panel.activity.slideOffset < this.panel.activity.metrics.widthPixels - this.panel.activity.sideWidth) {
            // On a 1080-pixel screen each tick adds 54. The final step may pass the open limit and
            // is kept as it is.
            this.panel.activity.slideOffset += this.panel.activity.metrics.widthPixels / 20;
            this.panel.activity.handler.post(new SlideOpenFrameUpdater(this));
        } else {
            this.panel.activity.slideTimer.cancel();
            // Touch on the list stays off while the panel is open. The close task turns it back
            // on.
            this.panel.activity.codeListView.setTouchEnabled(false);
        }
    }
}
