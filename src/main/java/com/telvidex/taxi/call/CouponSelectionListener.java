/*
 * Updates the coupon screen when the cover flow selection changes: the title and validity text
 * come from the selected item, startUseButton and alarmButton are enabled and dimmed by its used
 * state and status, and selecting the last item of a full page loads the next page.
 */
package com.telvidex.taxi.call;

import android.view.View;
import android.widget.AdapterView;

import com.telvidex.taxi.bean.GalleryItem;

/**
 * 优惠券选择事件
 */
class CouponSelectionListener implements AdapterView.OnItemSelectedListener {
   final TotalCoupon coupon;

   CouponSelectionListener(TotalCoupon coupon) {
      this.coupon = coupon;
   }

   public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      this.coupon.titleView.setText(((GalleryItem)this.coupon.coupons.get(position)).getName());
      this.coupon.timeView.setText(((GalleryItem)this.coupon.coupons.get(position)).getValidity());
      // Used state 0 or status 6 disables both buttons at alpha 100; a negative used state
      // disables only startUseButton; a positive one enables both at alpha 225.
      if(((GalleryItem)this.coupon.coupons.get(position)).getUsedState() != 0 && ((GalleryItem)this.coupon.coupons.get(position)).getStatus() != 6) {
         if(((GalleryItem)this.coupon.coupons.get(position)).getUsedState() < 0) {
            this.coupon.startUseButton.setEnabled(false);
            this.coupon.startUseButton.getBackground().setAlpha(100);
            this.coupon.alarmButton.setEnabled(true);
            this.coupon.alarmButton.getBackground().setAlpha(225);
         } else {
            this.coupon.startUseButton.setEnabled(true);
            this.coupon.startUseButton.getBackground().setAlpha(225);
            this.coupon.alarmButton.setEnabled(true);
            this.coupon.alarmButton.getBackground().setAlpha(225);
         }
      } else {
         this.coupon.startUseButton.setEnabled(false);
         this.coupon.startUseButton.getBackground().setAlpha(100);
         this.coupon.alarmButton.setEnabled(false);
         this.coupon.alarmButton.getBackground().setAlpha(100);
      }

      // Example: with 20 coupons, selecting position 19 loads more when loadPending is set; with
      // 17 coupons the size is not a multiple of 10, so no request is made.
      if(position == this.coupon.coupons.size() - 1 && this.coupon.coupons.size() % 10 == 0 && this.coupon.loadPending) {
         this.coupon.loadData();
      }

   }

   public void onNothingSelected(AdapterView<?> parent) {
   }
}
