/*
 * Completes a successful registration: it closes the progress dialog if showing, saves the
 * registered phone to settings, toasts success and opens CallTaxiActivity for a result with
 * request code 10, the same screen and code PassengerFoundTask uses.
 */
package com.telvidex.taxi.call;

import android.content.Intent;
import android.widget.Toast;

final class RegisterSuccessTask implements Runnable {
   final RegisterRequestTask holder;
   private final String phone;

   RegisterSuccessTask(RegisterRequestTask holder, String phone) {
      this.holder = holder;
      this.phone = phone;
   }

   public final void run() {
      if(this.holder.activity.progressDialog != null && this.holder.activity.progressDialog.isShowing()) {
         this.holder.activity.progressDialog.dismiss();
      }

      this.holder.activity.settings.setPhone(this.phone);
      Toast.makeText(this.holder.activity, "注册成功!", Toast.LENGTH_SHORT).show();
      Intent intent = new Intent(this.holder.activity, CallTaxiActivity.class);
      this.holder.activity.startActivityForResult(intent, 10);
      this.holder.activity.overridePendingTransition(R.anim.start_out_anim, R.anim.start_pass_anim);
   }
}
