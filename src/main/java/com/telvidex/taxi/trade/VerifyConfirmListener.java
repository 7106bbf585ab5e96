/*
 * Handles the verification dialog's confirm button: it closes the dialog, requires a verification
 * password, and starts MemberCardRequest on a new thread with the amount, the password, the
 * selected card's number and the passenger phone.
 */
package com.telvidex.taxi.trade;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class VerifyConfirmListener implements View.OnClickListener {
    private final Dialog dialog;
    private final EditText pwd;
    private final EditText price;
    private final EditText phone;
    final VerifyDialogClickListener listener;

    VerifyConfirmListener(VerifyDialogClickListener listener, Dialog dialog, EditText pwd, EditText price, EditText phone) {
        super();
        this.listener = listener;
        this.dialog = dialog;
        this.pwd = pwd;
        this.price = price;
        this.phone = phone;
    }

    @Override
    public final void onClick(View arg0) {
        // The gallery selection read here decides which card number is sent.
        int selection = listener.activity.codeGallery.getSelectedItemPosition();
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        String verifyCode = pwd.getText().toString();
        // The dialog is already closed at this point, so an empty password ends with a toast and
        // the user has to open the dialog again.
        if (verifyCode == null || "".equals(verifyCode.trim())) {
            Toast.makeText(listener.activity, "请输入正确的验证密码", Toast.LENGTH_SHORT).show();
            return;
        }
        Thread t = new Thread(new MemberCardRequest(listener.activity, price.getText().toString(), verifyCode, listener.activity.codeAdapter.getCard(selection)
                .getCardNumber(), phone.getText().toString()));
        t.start();
    }
}
