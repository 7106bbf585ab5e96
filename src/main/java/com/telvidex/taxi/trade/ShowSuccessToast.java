/*
 * Shows a short success toast on the code-bag screen after the member-card request returns errorNo
 * "0".
 */
package com.telvidex.taxi.trade;

import android.widget.Toast;

final class ShowSuccessToast implements Runnable {
    final MemberCardRequest task;

    ShowSuccessToast(MemberCardRequest task) {
        this.task = task;
    }

    @Override
    public final void run() {
        Toast.makeText(this.task.activity, " 使用成功!", Toast.LENGTH_SHORT).show();
    }
}
