/*
 * Marks the tapped row of a taxi list: it clears the background of the rows on screen, highlights
 * the tapped view, and stores its position as selectedTaxiIndex on the handler's activity.
 */
package com.telvidex.taxi.call;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class TaxiItemClickListener implements AdapterView.OnItemClickListener {
   final CallTaxiHandler couponListPage;
   private final ListView listView;

   TaxiItemClickListener(CallTaxiHandler couponListPage, ListView listView) {
      this.couponListPage = couponListPage;
      this.listView = listView;
   }

   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // getChildCount covers only the rows currently on screen.
      for(int i = 0; i < this.listView.getChildCount(); ++i) {
         this.listView.getChildAt(i).setBackgroundResource(0);
      }

      this.couponListPage.activity.selectedTaxiIndex = position;
      view.setBackgroundResource(R.color.list_itemcolor);
   }
}
