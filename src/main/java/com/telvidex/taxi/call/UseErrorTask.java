/*
 * Shows a failed verification's message as a short toast on the coupon activity: either the
 * server's errorMsg or a generic data error.
 */
package com.telvidex.taxi.call;

import android.widget.Toast;

final class UseErrorTask implements Runnable {
   final UseCouponTask task;
   private final String message;

   UseErrorTask(UseCouponTask task, String message) {
      this.task = task;
      this.message = message;
   }

   public final void run() {
      Toast.makeText(this.task.coupon, this.message, Toast.LENGTH_SHORT).show();
   }
}
