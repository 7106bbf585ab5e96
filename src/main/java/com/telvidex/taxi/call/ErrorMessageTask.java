/*
 * Shows the errorMsg of a failed coupon list request as a short toast; CouponListTask posts it
 * through the coupon activity's handler.
 */
package com.telvidex.taxi.call;

import android.widget.Toast;

final class ErrorMessageTask implements Runnable {
   final CouponListTask task;
   private final String message;

   ErrorMessageTask(CouponListTask task, String message) {
      this.task = task;
      this.message = message;
   }

   public final void run() {
      Toast.makeText(this.task.coupon, this.message, Toast.LENGTH_SHORT).show();
   }
}
