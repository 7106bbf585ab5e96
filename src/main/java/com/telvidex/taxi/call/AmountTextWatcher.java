/*
 * Watches the amount field of the verify dialog and clears it whenever its text starts with a dot,
 * showing a short toast through the owning coupon activity.
 */
package com.telvidex.taxi.call;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 金额输入框监控
 */
class AmountTextWatcher implements TextWatcher {
    final VerifyDialogClickListener verifyDialog;
    private final EditText amountInput;

    AmountTextWatcher(VerifyDialogClickListener verifyDialog, EditText amountInput) {
        this.verifyDialog = verifyDialog;
        this.amountInput = amountInput;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
        String value = text.toString();
        // A leading dot is the only input rejected; clearing the text fires onTextChanged again
        // with an empty string, which passes the check.
        if (value.startsWith(".")) {
            this.amountInput.setText("");
            Toast.makeText(this.verifyDialog.coupon, "请输入正确的金额!", Toast.LENGTH_SHORT).show();
        }

    }
}
