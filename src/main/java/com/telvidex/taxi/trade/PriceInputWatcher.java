/*
 * Watches the amount field of the verification dialog and rejects any text that begins with a dot
 * by clearing the field and showing a toast.
 */
package com.telvidex.taxi.trade;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

final class PriceInputWatcher implements TextWatcher {
    final VerifyDialogClickListener listener;
    private final EditText input;

    PriceInputWatcher(VerifyDialogClickListener listener, EditText input) {
        super();
        this.listener = listener;
        this.input = input;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the text calls this method again, but empty text does not start with ".", so
        // the clearing happens only once.
        if (s.toString().startsWith(".")) {
            input.setText("");
            Toast.makeText(listener.activity, "请输入正确的金额!", Toast.LENGTH_SHORT).show();
        }
    }

}
