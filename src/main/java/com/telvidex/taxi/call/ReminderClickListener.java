/*
 * Opens a calendar event editor for the selected coupon, with the store name as title, the coupon
 * name as description, and an all-day event at the current time.
 */
package com.telvidex.taxi.call;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.telvidex.taxi.bean.GalleryItem;

import java.util.Calendar;

/**
 * 创建提醒点击事件
 */
class ReminderClickListener implements View.OnClickListener {
   final TotalCoupon coupon;

   ReminderClickListener(TotalCoupon coupon) {
      this.coupon = coupon;
   }

   public void onClick(View view) {
      Intent intent = new Intent("android.intent.action.EDIT");//弹出一个界面
      intent.setType("vnd.android.cursor.item/event");
      intent.putExtra("title", "提醒:" + ((GalleryItem)this.coupon.coupons.get(this.coupon.coverFlow.getSelectedItemPosition())).getStoreName());
      intent.putExtra("description", ((GalleryItem)this.coupon.coupons.get(this.coupon.coverFlow.getSelectedItemPosition())).getName());
      intent.putExtra("allDay", true);
      // Begin and end are the same current instant; the allDay extra marks the event as a whole
      // day.
      Calendar calendar = Calendar.getInstance();
      intent.putExtra("beginTime", calendar.getTimeInMillis());
      intent.putExtra("endTime", calendar.getTimeInMillis());

      // If no app handles the edit intent, startActivity throws and the catch asks the user to
      // install a calendar app.
      try {
         this.coupon.startActivity(intent);
         this.coupon.overridePendingTransition(R.anim.start_out_anim, R.anim.start_pass_anim);
      } catch (Exception e) {
         Toast.makeText(this.coupon, "系统无缺省日程管理应用，请先安装一个第三方的日程管理软件。", Toast.LENGTH_SHORT).show();
      }

   }
}
