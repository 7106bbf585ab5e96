/*
 * Handles the first share menu. Index 0 shares by SMS and index 1 by Weibo. Index 2 opens a
 * two-item picker handled by ShareChoiceListener when weixinInstalled is true, and otherwise shows
 * a long toast.
 */
package com.telvidex.taxi.call;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

final class ShareOptionsListener implements DialogInterface.OnClickListener {
    final Passenger_moreActivity activity;

    ShareOptionsListener(Passenger_moreActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (i == 0) {
            activity.shareBySms();
        } else if (i == 1) {
            activity.shareByWeibo();
        } else if (i == 2) {
            if (activity.weixinInstalled) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setItems(new String[]{"分享给好友", "分享到朋友圈"}, new ShareChoiceListener(this));
                builder.show();
            } else {
                Toast.makeText(activity, "亲,没有安装微信,不能分享", Toast.LENGTH_LONG).show();
            }
        }
        // The menu dialog is dismissed for every index, including values outside 0 to 2.
        dialogInterface.dismiss();
    }
}
