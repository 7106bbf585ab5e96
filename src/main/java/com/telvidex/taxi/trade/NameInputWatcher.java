/*
 * Keeps the query button enabled only while the name field is non-empty and the phone field holds
 * exactly 11 characters. The test runs after every edit of the name field, and the phone watcher
 * applies the same test to phone edits.
 */
package com.telvidex.taxi.trade;

import android.text.Editable;
import android.text.TextWatcher;

final class NameInputWatcher implements TextWatcher {
    final AddCodeActivity activity;

    NameInputWatcher(AddCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Example: the name "A" with a 10-character phone leaves the button disabled, and typing
        // the 11th phone character enables it through the phone watcher.
        if (this.activity.applyNameEdit.length() > 0) {
            if (this.activity.applyPhoneEdit.length() == 11) {
                this.activity.queryButton.setEnabled(true);
            } else {
                this.activity.queryButton.setEnabled(false);
            }
        } else {
            this.activity.queryButton.setEnabled(false);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
    }
}
