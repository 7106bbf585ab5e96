/*
 * Keeps the submit button enabled only while the feedback field holds non-blank text, checking
 * after every edit.
 */
package com.telvidex.taxi;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

/**
 * 输入文件后button enabled 的 watcher
 */
final class TextEnableWatcher implements TextWatcher {
    final FeedBackHandler outer;
    private final EditText textField;
    private final Button button;

    TextEnableWatcher(FeedBackHandler feedBackHandler,EditText feedbackText, Button submitButton) {
        this.outer = feedBackHandler;
        this.textField = feedbackText;
        this.button = submitButton;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Reads the field's own text rather than the editable argument. For example, "   " trims
        // to empty and disables the button, while " a " enables it.
        if (this.textField.getText() == null
                || this.textField.getText().toString().trim().equals("")) {
            this.button.setEnabled(false);
        } else {
            this.button.setEnabled(true);
        }
    }

    /**
     * Only the after-change hook is used; this callback and onTextChanged do nothing.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {
    }
}
