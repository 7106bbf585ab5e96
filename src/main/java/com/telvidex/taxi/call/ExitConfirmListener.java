/*
 * Listener behind the warning's confirm button. It repeats ExitClickListener's direct exit: it
 * ends the session, closes the partner client, and finishes with RESULT_OK and isFinish set to
 * true.
 */
package com.telvidex.taxi.call;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
    final ExitClickListener parent;

    ExitConfirmListener(ExitClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        parent.activity.userSettings.setSessionActive(false);
        parent.activity.partnerClient.close();
        Intent intent = new Intent();
        intent.putExtra("isFinish", true);
        parent.activity.setResult(Activity.RESULT_OK, intent);
        parent.activity.finish();
    }
}
