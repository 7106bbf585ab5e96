/*
 * Closes the dialog it was built with; VerifyDialogClickListener attaches it to the cancel button.
 */
package com.telvidex.taxi.call;

import android.app.Dialog;
import android.view.View;

/**
 * 隐藏对话框事件
 */
class DismissDialogListener implements View.OnClickListener {
   final VerifyDialogClickListener verifyClick;
   private final Dialog dialog;

   DismissDialogListener(VerifyDialogClickListener verifyClick, Dialog dialog) {
      this.verifyClick = verifyClick;
      this.dialog = dialog;
   }
   
   /**
    * 隐藏对话框
    */
   public void onClick(View view) {
      // The null and isShowing checks make a click on a dialog that is already gone do nothing.
      if(this.dialog != null && this.dialog.isShowing()) {
         this.dialog.dismiss();
      }

   }
}
