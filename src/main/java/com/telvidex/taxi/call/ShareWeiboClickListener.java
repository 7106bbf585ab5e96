/*
 * Forwards each click to the coupon activity's shareToWeibo method.
 */
package com.telvidex.taxi.call;

import android.view.View;

/**
 * 微博分享点击事件
 */
class ShareWeiboClickListener implements View.OnClickListener {
   final TotalCoupon coupon;

   ShareWeiboClickListener(TotalCoupon coupon) {
      this.coupon = coupon;
   }

   public void onClick(View view) {
      this.coupon.shareToWeibo();
   }
}
