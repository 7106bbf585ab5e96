/*
 * Click handler that finishes the message-center activity and applies the end_out/end_pass exit
 * animation.
 */
package com.telvidex.taxi;

import android.view.View;

import com.telvidex.taxi.call.R;

final class MsgCenterFinishListener implements View.OnClickListener {
    final MsgCenterActivity activity;

    MsgCenterFinishListener(MsgCenterActivity msgCenterActivity) {
        this.activity = msgCenterActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
        activity.overridePendingTransition(R.anim.end_out_anim, R.anim.end_pass_anim);
    }
}
