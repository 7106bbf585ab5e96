/*
 * Keeps the destination dialog's submit button enabled only while its fields are filled,
 * recomputing from all three fields on every text change.
 */
package com.telvidex.taxi.call;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

final class InputWatcher implements TextWatcher {
	final CallTaxiActivity activity;
	private final View submitButton;
	private final EditText noteInput;
    
    InputWatcher(final CallTaxiActivity activity, final EditText editText, final View view) {
        super();
        this.activity = activity;
        this.noteInput = editText;
        this.submitButton = view;
    }

    @Override
    public final void afterTextChanged(final Editable s) {
		// Location and note are trimmed before the empty test, but the phone field's raw length
		// must be exactly 11. For example, ten digits, or eleven digits plus a trailing space,
		// leaves the button disabled.
		if (!"".equals(activity.myLocationEdit.getText().toString().trim())
				&& !noteInput.getText().toString().trim().equals("")
				&& activity.passengerPhoneEdit.length() == 11 // SUPPRESS
																				// CHECKSTYLE
				&& !"".equals(noteInput.getText().toString().trim())) {
			submitButton.setEnabled(true);
		} else {
			submitButton.setEnabled(false);
		}
	}

    @Override
	public final void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {

	}

    @Override
	public final void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {

	}
}
