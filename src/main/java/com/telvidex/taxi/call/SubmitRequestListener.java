/*
 * Submits the destination dialog. It validates the location text, saves a valid passenger phone,
 * records the destination and builds its display form. If no request is waiting yet, it switches
 * CallTaxiActivity into the waiting state and starts its heartbeat. When a request is already
 * waiting, only the stored phone and destination change before the dialog closes.
 */
package com.telvidex.taxi.call;

import android.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

final class SubmitRequestListener implements android.view.View.OnClickListener {
    final CallTaxiActivity activity;
    private final EditText noteInput;
    
    SubmitRequestListener(final CallTaxiActivity activity, final EditText noteInput) {
        super();
        this.activity = activity;
        this.noteInput = noteInput;
    }

    @Override
    public final void onClick(final View arg0) {
        // Only the exact empty string is rejected; whitespace-only location text passes here,
        // unlike in InputWatcher, which trims.
        activity.messagePrefix = activity.myLocationEdit.getText().toString();
        if ("".equals(activity.messagePrefix)) {
            Toast.makeText(activity, "我的位置不能为空", Toast.LENGTH_LONG)
                    .show();
        } else {
            activity.pendingRequestId = -1;
            String currentPhone = activity.passengerPhoneEdit.getText()
                    .toString();
            // Only an 11-digit trimmed phone is saved and parsed into passengerPhone.
            if (currentPhone != null && !"".equals(currentPhone.trim())
                    && currentPhone.trim().matches("[0-9]{11}")) {
                // Eleven digits, at most 99999999999, fit easily in a long, so valueOf cannot
                // overflow here.
                activity.passengerPhone = Long.valueOf(currentPhone.trim());
                activity.userSettings.setPhone(currentPhone.trim());
            } else {
                // A shorter non-empty number gets a warning, while a longer, empty or non-digit one
                // is dropped silently. Both paths leave passengerPhone at 0.
                if (currentPhone != null
                        && !"".equals(currentPhone.trim())
                        && currentPhone.trim().length() < 11) {
                    Toast
                            .makeText(activity, "你输入的手机号码无效，司机将无法联系你！",
                                    Toast.LENGTH_SHORT).show();
                }
                activity.passengerPhone = 0L;
            }

            if (!"".equals(activity.destination)
                    && activity.destination.trim().length() > 0) {
                activity.destination = "";
            }
            activity.destination = noteInput.getText().toString();
            // The raw note is saved to settings before the decoration below is added.
            activity.userSettings.setDestination(activity.destination);
            // For example, passengerCount 2 with the note 机场 gives [2人]去[机场].
            activity.destination = "[" + activity.passengerCount + "人]去["
                    + activity.destination + "]";

            final ImageView callTaxiBtn = (ImageView) activity
                    .findViewById(R.id.call_taxi_button);
            if (!activity.waitingForTaxi) {
                activity.waitingForTaxi = true;
                activity.storeBarShown = false;
                activity.mapUpLayout.setVisibility(View.VISIBLE);
                activity.callUpText.setVisibility(View.VISIBLE);
                activity.businessClickLayout.setVisibility(View.GONE);
                activity.calltaxiRelay.setVisibility(View.GONE);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(
                        displayMetrics);
                // Both dimensions must be small to get 15sp: 320x480 gets 15, while 480x800 or
                // 320x800 gets 20.
                if (displayMetrics.widthPixels < 480
                        && displayMetrics.heightPixels < 800) {
                    activity.callUpText.setTextSize(15.0f);
                } else {
                    activity.callUpText.setTextSize(20.0f);
                }

                activity.callUpText.setText("我要去:" + activity.destination);
                // allowCarpool runs only when the checkbox is ticked.
                if (activity.isFitCheckBox.isChecked()) {
                    activity.allowCarpool();
                }
                new AlertDialog.Builder(activity).setTitle("警告!").setMessage(
                        "您的打车请求已经发送给附近的出租车司机，请耐心等待!").setNegativeButton("确定", null).show();
                // Started only after waitingForTaxi is set true and the views have been switched.
                activity.startHeartbeat();
                callTaxiBtn.setImageDrawable(activity.getResources()
                        .getDrawable(R.drawable.cancel_call));
            }
            // Dismissed on every non-empty submit, waiting or not; an empty location leaves the
            // dialog open.
            activity.inputDestinationDialog.dismiss();
        }
    }
}
