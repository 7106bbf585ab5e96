package com.telvidex.taxi.call;

import android.view.View;

/**
 * 刷新点击事件
 */
class RefreshClickListener implements View.OnClickListener {
   final TotalCoupon coupon;

   RefreshClickListener(TotalCoupon coupon) {
      this.coupon = coupon;
   }

   public void onClick(View view) {
      this.coupon.refresh();
   }
}
