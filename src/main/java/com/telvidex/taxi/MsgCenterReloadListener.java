/*
 * Click handler for reloading messages. It shows the progress indicator and a loading label, then
 * asks the activity to load without refresh.
 */
package com.telvidex.taxi;

import android.view.View;

final class MsgCenterReloadListener implements View.OnClickListener {
    final MsgCenterActivity activity;

    MsgCenterReloadListener(MsgCenterActivity msgCenterActivity) {
        this.activity = msgCenterActivity;
    }

    @Override
    public final void onClick(View view) {
        // The indicator is updated only when both loadProgress and loadText exist; the load call
        // runs either way.
        if (activity.loadProgress != null) {
            if (activity.loadText != null) {
                activity.loadProgress.setVisibility(View.VISIBLE);
                activity.loadText.setText("加载中...");
            }
        }
        activity.loadMessages(false);
    }
}
