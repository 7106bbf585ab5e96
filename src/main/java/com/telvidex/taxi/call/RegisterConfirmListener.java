/*
 * Checks the register dialog on click, comparing locally against the validateCode stored by the
 * SMS request. It requires an 11-character phone, a nonempty code and a validateCode that is
 * already set. Only then does it close the dialog and ask the activity to register the phone
 * number.
 */
package com.telvidex.taxi.call;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.telvidex.taxi.database.StreamUtils;

final class RegisterConfirmListener implements View.OnClickListener {
    final StartupHandler parent;
    private final EditText phoneEdit;
    private final EditText codeEdit;
    private final Dialog dialog;

    RegisterConfirmListener(StartupHandler startupHandler, EditText phoneText, EditText codeText, Dialog dialog1) {
        parent = startupHandler;
        phoneEdit = phoneText;
        codeEdit = codeText;
        dialog = dialog1;
    }

    @Override
    public final void onClick(View view) {
        // The entered code is accepted when its hash of "code-code" matches the one received from the server
        if (phoneEdit.length() != 11 || "".equals(phoneEdit.getText().toString()) || "".equals(codeEdit.getText().toString()) || parent.activity.validateCode == null || !parent.activity.validateCode.equalsIgnoreCase(StreamUtils.hash((new StringBuilder(String.valueOf(codeEdit.getText().toString()))).append("-").append(codeEdit.getText().toString()).toString().getBytes()))) {
            // Any failed check keeps the dialog open and shows this toast, including when no code
            // has been requested yet and validateCode is null. For example, a typed code 1234
            // passes only if hash("1234-1234") matches validateCode, ignoring case.
            Toast.makeText(parent.activity, "请输入正确的注册信息!", Toast.LENGTH_SHORT).show();
        } else {
            // The dialog closes before register is called, so it stays closed even if the later
            // registration request fails.
            dialog.dismiss();
            parent.activity.register(phoneEdit.getText().toString());
        }
    }
}
