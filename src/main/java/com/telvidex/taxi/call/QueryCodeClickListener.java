/*
 * Click handler for the get-code button in the register dialog; it asks the activity for an SMS
 * code only when the phone field holds exactly 11 characters.
 */
package com.telvidex.taxi.call;

import android.view.View;
import android.widget.EditText;

final class QueryCodeClickListener implements View.OnClickListener {
    final StartupHandler parent;
    private final EditText phoneEdit;

    QueryCodeClickListener(StartupHandler startupHandler, EditText editText) {
        parent = startupHandler;
        phoneEdit = editText;
    }

    @Override
    public final void onClick(View view) {
        // Any other length, including an empty field, does nothing and shows no message.
        if (phoneEdit.length() == 11 && !"".equals(phoneEdit.getText().toString())) {
            parent.activity.queryCode(phoneEdit.getText().toString());
        }
    }
}
