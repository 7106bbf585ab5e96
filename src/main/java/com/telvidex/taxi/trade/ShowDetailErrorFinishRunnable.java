/*
 * Runs after the store detail load fails. It shows a short toast asking to try again later, then
 * finishes the detail screen with the end animations.
 */
package com.telvidex.taxi.trade;

import android.widget.Toast;

import com.telvidex.taxi.call.R;

final class ShowDetailErrorFinishRunnable implements Runnable {
    final LoadStoreDetailTask task;

    ShowDetailErrorFinishRunnable(LoadStoreDetailTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        Toast.makeText(this.task.activity, "获取数据异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        this.task.activity.finish();
        this.task.activity.overridePendingTransition(R.anim.end_out_anim, R.anim.end_pass_anim);
    }
}
