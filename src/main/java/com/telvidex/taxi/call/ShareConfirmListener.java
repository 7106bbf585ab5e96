/*
 * On confirm, shows a progress dialog and disables the share button so it cannot be tapped again.
 * It then passes the edited text and the saved PNG path to the SDK request, with a
 * ShareRequestListener that closes the dialogs when the request reports back.
 */
package com.telvidex.taxi.call;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

final class ShareConfirmListener implements View.OnClickListener {
    final WeiboAuthListener parent;
    private final Button shareButton;
    private final EditText contentEdit;

    ShareConfirmListener(WeiboAuthListener authListener, Button button, EditText editText) {
        parent = authListener;
        shareButton = button;
        contentEdit = editText;
    }

    @Override
    public final void onClick(View view) {
        parent.activity.shareProgressDialog = ProgressDialog.show(parent.activity, "", "\u5206\u4eab\u4e2d...");
        shareButton.setEnabled(false);
        // The path is the files directory that openFileOutput uses, where WeiboAuthListener wrote
        // weibo_share.png; if the package or the file name changes, both places must change
        // together.
        com.weibo.sdk.android.a_2 token = parent.activity.weiboToken;

        (new com.weibo.sdk.android.a.a_2(token)).a(
                contentEdit.getText().toString(),
                "/data/data/com.telvidex.taxi.call/files/weibo_share.png",
                "0\u00b0",
                "0\u00b0",
                new ShareRequestListener(this)
        );
    }
}
