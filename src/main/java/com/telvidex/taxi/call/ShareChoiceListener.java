/*
 * Handles the second share picker. Choice 0 shares text and choice 1 shares the bundled default
 * image, both through the activity's shareHelper and weixinApi; other indices do nothing.
 */
package com.telvidex.taxi.call;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

final class ShareChoiceListener implements DialogInterface.OnClickListener {
    final ShareOptionsListener parent;

    ShareChoiceListener(ShareOptionsListener shareOptionsListener) {
        parent = shareOptionsListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String text = parent.activity.settings.getShareText();
        // An empty stored share text falls back to defaultShareText; a null one is passed on as it
        // is, since "".equals(null) is false.
        if ("".equals(text)) {
            text = parent.activity.defaultShareText;
        }
        if (i == 0) {
            parent.activity.shareHelper.shareText(parent.activity.weixinApi, text);
        } else if (i == 1) {
            Bitmap bitmap = BitmapFactory.decodeResource(parent.activity.getResources(), R.drawable.share_defalut);
            parent.activity.shareHelper.shareImage(parent.activity.weixinApi, bitmap);
        }
    }
}
