/*
 * Applies the same enabling rule as CallButtonEnabler to the field and view it is given. The view
 * is enabled only when the location field and the watched field are non-blank after trimming and
 * the passenger phone field holds exactly 11 characters.
 */
package com.telvidex.taxi.call;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

final class DuplicateCallButtonEnabler implements TextWatcher {

	DuplicateCallButtonEnabler(CallTaxiActivity callTaxiActivity, EditText editText, View view) {
		activity = callTaxiActivity;
		this.editText = editText;
		targetView = view;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!"".equals(activity.myLocationEdit.getText().toString().trim())
			&& !editText.getText().toString().trim().equals("")
			&& activity.passengerPhoneEdit.length() == 11
			&& !"".equals(editText.getText().toString().trim())) {
			targetView.setEnabled(true);
		} else {
			targetView.setEnabled(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	final CallTaxiActivity activity;
	private final EditText editText;
	private final View targetView;
}
