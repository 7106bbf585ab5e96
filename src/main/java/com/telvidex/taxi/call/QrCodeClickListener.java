/*
 * Confirm handler for the phone-entry dialog after a QR scan. It takes the typed phone, shows a
 * progress dialog, and asks the activity to load driver info for the id found in the scanned text.
 */
package com.telvidex.taxi.call;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class QrCodeClickListener implements View.OnClickListener {
    private final EditText editText;
    private final String qrContentString;
    final CallTaxiActivity activity;

    QrCodeClickListener(CallTaxiActivity activity, EditText editText, String qrContent) {
        this.activity = activity;
        this.editText = editText;
        qrContentString = qrContent;
    }

    @Override
    public final void onClick(View view) {
        activity.enterPhoneDialog.dismiss();
        String phone = this.editText.getText().toString();
        activity.progressDialog = ProgressDialog.show(activity,
                "", "获取司机信息...");
        // Everything after the first "id=" becomes the id, e.g. "x?id=123&y" gives "123&y".
        // Without it, a toast reports bad QR data and the progress dialog is closed here, since no
        // load will run.
        if (qrContentString.contains("id=")) {
            String id = qrContentString.substring(3 + qrContentString
                    .indexOf("id="));
            activity.loadTaxiInfo(id, phone);
        } else {
            Toast.makeText(activity, "二维码数据错误，请重试!", Toast.LENGTH_SHORT)
                    .show();
            if ((activity.progressDialog != null)
                    && (activity.progressDialog.isShowing()))
                activity.progressDialog.dismiss();
        }
    }
}
