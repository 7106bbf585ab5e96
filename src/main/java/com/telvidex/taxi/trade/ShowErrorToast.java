/*
 * Displays a member-card request message as a short toast. The text is either the server's
 * errorMsg or the fixed data-error message.
 */
package com.telvidex.taxi.trade;

import android.widget.Toast;

final class ShowErrorToast implements Runnable {
    final MemberCardRequest task;
    private final String message;

    ShowErrorToast(MemberCardRequest task, String message) {
        this.task = task;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(this.task.activity, this.message, Toast.LENGTH_SHORT).show();
    }
}
