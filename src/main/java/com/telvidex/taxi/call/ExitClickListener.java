/*
 * Handles the confirm click of the exit dialog. The dialog is closed first, then the app quits at
 * once unless a taxi call is pending. In that case a warning asks again, and ExitConfirmListener
 * performs the same exit steps.
 */
package com.telvidex.taxi.call;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

final class ExitClickListener implements View.OnClickListener {
    final CallTaxiActivity activity;

    ExitClickListener(CallTaxiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.exitDialog.dismiss();
        // The warning says drivers will no longer see the request after exit. Confirming is on the
        // negative button, while the positive one only closes the warning.
        if (activity.waitingForTaxi) {
            new AlertDialog.Builder(
                    activity).setTitle("警告!")
                    .setMessage("退出应用后，出租车司机将不再看到你的打车请求，确定退出应用吗？")
                    .setNegativeButton("确定", 
                            new ExitConfirmListener(this))
                    .setPositiveButton("取消", null).show();
            return;
        }
        // Order of exit: end the session, close the partner client, return RESULT_OK with isFinish
        // true, then finish.
        activity.userSettings.setSessionActive(false);
        activity.partnerClient.close();
        Intent localIntent = new Intent();
        localIntent.putExtra("isFinish", true);
        activity.setResult(Activity.RESULT_OK, localIntent);
        activity.finish();
    }
}
