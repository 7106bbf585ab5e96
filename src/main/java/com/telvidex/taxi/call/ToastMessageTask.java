/*
 * Closes the progress dialog of the register request's activity if it is still showing, then
 * toasts a message; unlike DataErrorToastTask, the caller supplies the text.
 */
package com.telvidex.taxi.call;

import android.widget.Toast;

final class ToastMessageTask implements Runnable {
   final RegisterRequestTask holder;
   private final String message;

   ToastMessageTask(RegisterRequestTask holder, String message) {
      this.holder = holder;
      this.message = message;
   }

   public final void run() {
      if(this.holder.activity.progressDialog != null && this.holder.activity.progressDialog.isShowing()) {
         this.holder.activity.progressDialog.dismiss();
      }

      Toast.makeText(this.holder.activity, this.message, Toast.LENGTH_SHORT).show();
   }
}
