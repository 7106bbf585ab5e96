/*
 * Closes the coupon screen on click and applies the closing animation pair right after finish so
 * the exit uses it.
 */
package com.telvidex.taxi.call;

import android.view.View;

/**
 * 关闭按钮点击事件
 */
class CloseClickListener implements View.OnClickListener {
   final TotalCoupon coupon;

   CloseClickListener(TotalCoupon coupon) {
      this.coupon = coupon;
   }

   public void onClick(View view) {
      this.coupon.finish();
      this.coupon.overridePendingTransition(R.anim.end_out_anim, R.anim.end_pass_anim);
   }
}
