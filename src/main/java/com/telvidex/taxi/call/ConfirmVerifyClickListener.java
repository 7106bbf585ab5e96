/*
 * Handles the confirm button of the verify dialog: it dismisses the dialog, then, if a non-blank
 * verify code was typed, passes it to the coupon activity's useCoupon together with the amount
 * text and the selected coupon's id, list position and store id; otherwise it shows a toast.
 */
package com.telvidex.taxi.call;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.telvidex.taxi.bean.GalleryItem;

/**
 * 验证优惠券
 */
class ConfirmVerifyClickListener implements View.OnClickListener {
   final VerifyDialogClickListener verifyClick;
   private final Dialog dialog;
   private final EditText codeInput;
   private final EditText amountInput;

   ConfirmVerifyClickListener(VerifyDialogClickListener verifyClick, Dialog dialog, EditText codeInput, EditText amountInput) {
      this.verifyClick = verifyClick;
      this.dialog = dialog;
      this.codeInput = codeInput;
      this.amountInput = amountInput;
   }

   public void onClick(View view) {
      // The dialog closes on every click, even when the code is blank, so a blank code means
      // reopening the dialog.
      if(this.dialog != null && this.dialog.isShowing()) {
         this.dialog.dismiss();
      }

      String verifyCode = this.codeInput.getText().toString();
      if(verifyCode != null && !"".equals(verifyCode.trim())) {
         // All three values come from the item at the cover flow's current selection, which must
         // be a valid index into coupons.
         int dmId = ((GalleryItem)this.verifyClick.coupon.coupons.get(this.verifyClick.coupon.coverFlow.getSelectedItemPosition())).getCouponId();
         int position = this.verifyClick.coupon.coverFlow.getSelectedItemPosition();
         int storeId = ((GalleryItem)this.verifyClick.coupon.coupons.get(this.verifyClick.coupon.coverFlow.getSelectedItemPosition())).getStoreId();
         this.verifyClick.coupon.useCoupon(verifyCode, this.amountInput.getText().toString(), dmId, position, storeId);
      } else {
         Toast.makeText(this.verifyClick.coupon, "请输入正确的验证密码", Toast.LENGTH_SHORT).show();
      }

   }
}
