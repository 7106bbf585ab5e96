/*
 * Builds and shows a new verification dialog on each click. It inflates the verify layout,
 * prefills the phone field from settings, and guards the amount field with AmountTextWatcher. It
 * sizes the dialog to four fifths of the display width and wires the cancel and confirm buttons to
 * DismissDialogListener and ConfirmVerifyClickListener.
 */
package com.telvidex.taxi.call;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

/**
 * 验证优惠券按钮点击事件
 */
class VerifyDialogClickListener implements View.OnClickListener {
    final TotalCoupon coupon;

    VerifyDialogClickListener(TotalCoupon coupon) {
        this.coupon = coupon;
    }

    public void onClick(View view) {
        Dialog dialog = new Dialog(this.coupon, R.style.dialog);
        View dialogView = this.coupon.getLayoutInflater().inflate(R.layout.verify, (ViewGroup) null);
        dialogView.getBackground().setAlpha(200);
        EditText verifyCodeInput = (EditText) dialogView.findViewById(R.id.enter_verifycode);
        Button confirmButton = (Button) dialogView.findViewById(R.id.confirm_verify);
        Button cancelButton = (Button) dialogView.findViewById(R.id.cancle_verify);
        // The phone field is kept on the coupon activity as inputField, so each new dialog
        // replaces the previous reference.
        this.coupon.inputField = (EditText) dialogView.findViewById(R.id.passenger_phone);
        this.coupon.inputField.setText(this.coupon.settings.getPhone());
        EditText amountInput = (EditText) dialogView.findViewById(R.id.enter_price_number);
        amountInput.addTextChangedListener(new AmountTextWatcher(this, amountInput));
        // Example: on a 720-pixel-wide display the width is 4 * 720 / 5 = 576 pixels; integer
        // division drops any remainder.
        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(4 * this.coupon.display.getWidth() / 5, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
        cancelButton.setOnClickListener(new DismissDialogListener(this, dialog));
        confirmButton.setOnClickListener(new ConfirmVerifyClickListener(this, dialog, verifyCodeInput, amountInput));
    }
}
