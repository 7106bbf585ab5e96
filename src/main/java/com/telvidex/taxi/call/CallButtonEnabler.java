/*
 * Text watcher that runs after every edit of the field it watches. It enables the target view only
 * when the location field and the watched field are both non-blank after trimming and the
 * passenger phone field has exactly 11 characters, and disables it otherwise.
 */
package com.telvidex.taxi.call;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

final class CallButtonEnabler implements TextWatcher {

	CallButtonEnabler(CallTaxiActivity callTaxiActivity, EditText editText, View view) {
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
