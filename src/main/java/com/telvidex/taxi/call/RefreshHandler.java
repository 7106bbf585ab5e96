/*
 * Handles message 1 from CouponListTask by telling the coupon adapter its data changed; other
 * messages and a null adapter are ignored.
 */
package com.telvidex.taxi.call;

import android.os.Handler;
import android.os.Message;

/**
 * 用于刷新页面的handler
 */
class RefreshHandler extends Handler {
   final TotalCoupon coupon;

   RefreshHandler(TotalCoupon coupon) {
      this.coupon = coupon;
   }

   public void handleMessage(Message message) {
      if(message.what == 1 && this.coupon.couponAdapter != null) {
         this.coupon.couponAdapter.notifyDataSetChanged();
      }

   }
}
