/*
 * Message handler for the startup screen. what 2202 closes the wait dialog, then either shows the
 * startup helper's dialog or opens a screen by user role: role 1 opens the partner screen with
 * request code 9, role 2 the call-taxi screen with code 10. what 90585 builds and shows the
 * passenger registration dialog, and other values are ignored.
 */
package com.telvidex.taxi.call;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.telvidex.taxi.partner.TaxiPartnerActivity;

final class StartupHandler extends Handler {
    final StartupActivity activity;

    StartupHandler(StartupActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        if (what != 2202) {
            if (what == 90585) {
                final Dialog registerDialog = new Dialog(activity, R.style.dialog);
                View view = activity.inflater.inflate(R.layout.register_passenger, null);
                // An alpha of 200 out of 255 makes the dialog background partly transparent.
                view.getBackground().setAlpha(200);

                final EditText phoneEdit = (EditText) view.findViewById(R.id.passenger_phone);
                final EditText codeEdit = (EditText) view.findViewById(R.id.code);
                // The button is stored on the activity so that the countdown classes can update it
                // while the dialog is open.
                activity.queryCodeButton = (Button) view.findViewById(R.id.query_code);
                phoneEdit.setText(activity.settings.getPhone());

                final Button registerButton = (Button) view.findViewById(R.id.sure_register);
                final Button cancelButton = (Button) view.findViewById(R.id.cancle_register);

                activity.queryCodeButton.setOnClickListener(new QueryCodeClickListener(this, phoneEdit));
                registerButton.setOnClickListener(new RegisterConfirmListener(this, phoneEdit, codeEdit, registerDialog));
                cancelButton.setOnClickListener(new RegisterCancelListener(this, registerDialog));

                // On a 1080-pixel-wide screen the width is 4*1080/5 = 864 pixels; multiplying
                // before dividing keeps the integer result exact for widths divisible by 5.
                registerDialog.setContentView(view, new ViewGroup.LayoutParams(4 * activity.displayMetrics.widthPixels / 5, ViewGroup.LayoutParams.WRAP_CONTENT));
                registerDialog.show();
            }
        } else {
            if (activity.waitDialog != null && activity.waitDialog.isShowing()) {
                activity.waitDialog.dismiss();
            }
            if (!activity.startupHelper.shouldShowDialog(false)) {
                // Roles other than 1 and 2 open no screen, leaving the startup screen in place.
                if (activity.settings.getUserRole() == 1) {
                    Intent intent = new Intent(activity, TaxiPartnerActivity.class);
                    activity.startActivityForResult(intent, 9);
                } else if (activity.settings.getUserRole() == 2) {
                    Intent intent1 = new Intent(activity, CallTaxiActivity.class);
                    activity.startActivityForResult(intent1, 10);
                }
            } else {
                activity.startupHelper.showDialog(4 * activity.displayMetrics.widthPixels / 5);
            }
        }
    }
}
