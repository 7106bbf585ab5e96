/*
 * Listens for touch broadcasts while the detail panel is open and records each touch's x position
 * on the activity. When a touch falls inside the side strip, it sends the close-detail message to
 * the handler.
 */
package com.telvidex.taxi.trade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SlideTouchReceiver extends BroadcastReceiver {
    final AddCodeActivity activity;

    SlideTouchReceiver(AddCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (this.activity.detailOpen) {
            // Missing extras default to tag 0 and x 0.0, and both defaults skip the close.
            int n = intent.getIntExtra("Tag", 0);
            // touchX is stored for every broadcast while the panel is open, even when no close
            // follows.
            this.activity.touchX = intent.getFloatExtra("desX", 0.0f);
            // Only a tag of 1 with a touch inside the side strip triggers the message
            if (n != 0 && n != 2 && n == 1 && 0.0f < this.activity.touchX && this.activity.touchX < this.activity.sideWidth) {
                this.activity.handler.sendEmptyMessage(this.activity.closeDetailWhat);
            }
        }
    }
}
