/*
 * Finishes a coupon list load: it dismisses the loading dialog if it is showing and, when the list
 * is still empty, disables the share, startUseButton and alarmButton buttons and toasts that no
 * coupons exist yet.
 */
package com.telvidex.taxi.call;

import android.widget.Toast;

final class LoadCompleteTask implements Runnable {
   final CouponListTask task;

   LoadCompleteTask(CouponListTask task) {
      this.task = task;
   }

   public final void run() {
      if(this.task.coupon.loadingDialog != null && this.task.coupon.loadingDialog.isShowing()) {
         this.task.coupon.loadingDialog.dismiss();
      }

      if(this.task.coupon.coupons.size() == 0) {
         this.task.coupon.shareWeiboButton.setEnabled(false);
         this.task.coupon.startUseButton.setEnabled(false);
         this.task.coupon.alarmButton.setEnabled(false);
         Toast.makeText(this.task.coupon, "暂时没有优惠券信息，请稍后查看!", Toast.LENGTH_SHORT).show();
      }

   }
}
