/*
 * Applies a successful verification: it stores the server's useNumber as the used state of the
 * coupon at the given position and refreshes the adapter. When the number is 0 it disables and
 * dims startUseButton and alarmButton, then toasts success.
 */
package com.telvidex.taxi.call;

import android.widget.Toast;

import com.telvidex.taxi.bean.GalleryItem;

final class UseSuccessTask implements Runnable {
   final UseCouponTask task;
   private final int position;
   private final int useNumber;

   UseSuccessTask(UseCouponTask task, int position, int useNumber) {
      this.task = task;
      this.position = position;
      this.useNumber = useNumber;
   }

   public final void run() {
      ((GalleryItem)this.task.coupon.coupons.get(this.position)).setUsedState(this.useNumber);
      this.task.coupon.couponAdapter.notifyDataSetChanged();
      // Any nonzero number leaves the buttons as they are until the next selection change
      // recomputes them.
      if(this.useNumber == 0) {
         this.task.coupon.startUseButton.setEnabled(false);
         this.task.coupon.startUseButton.getBackground().setAlpha(100);
         this.task.coupon.alarmButton.setEnabled(false);
         this.task.coupon.alarmButton.getBackground().setAlpha(100);
      }

      Toast.makeText(this.task.coupon, "验证成功!", Toast.LENGTH_SHORT).show();
   }
}
