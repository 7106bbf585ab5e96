/*
 * Opens the store detail screen for the coupon at the cover flow's current selection, passing its
 * store id as the "storeID" extra. It does nothing while the coupon list is null or empty.
 */
package com.telvidex.taxi.call;

import android.content.Intent;
import android.view.View;

import com.telvidex.taxi.bean.GalleryItem;
import com.telvidex.taxi.trade.ClickBuinessDetailActivity;

/**
 * 查看商户信息事件
 */
class CouponStoreDetailListener implements View.OnClickListener {
    final TotalCoupon coupon;

    CouponStoreDetailListener(TotalCoupon coupon) {
        this.coupon = coupon;
    }

    public void onClick(View view) {
        if (this.coupon.coupons != null && this.coupon.coupons.size() > 0) {
            Intent intent = new Intent(this.coupon, ClickBuinessDetailActivity.class);
            intent.putExtra("storeID", ((GalleryItem) this.coupon.coupons.get(this.coupon.coverFlow.getSelectedItemPosition())).getStoreId());
            this.coupon.startActivity(intent);
            // The opening animation pair is applied right after the new activity starts.
            this.coupon.overridePendingTransition(R.anim.start_out_anim, R.anim.start_pass_anim);
        }

    }
}
