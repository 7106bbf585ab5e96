/*
 * Enumerates six taxi statuses numbered 0 to 5 in declaration order; forNumber turns a number back
 * into a constant and y_ yields the number to write, with index and value equal for every
 * constant.
 */
package com.telvidex.taxi;

import com.a.a.dq;
import com.a.a.ea;

public enum TaxiStatus implements ea {

   SHARE(0, 0),
   NOT_SHARE(1, 1),
   OFFLINE(2, 2),
   ONLINE_EMPTY(3, 3),
   ONLINE_WITH_PASSENGER(4, 4),
   REMARK(5, 5);

   private static final TaxiStatus[] VALUES;
   private static dq valueMap = new TaxiStatusMap();
   private final int index;
   private final int value;


   static {
      TaxiStatus[] values = new TaxiStatus[]{SHARE, NOT_SHARE, OFFLINE, ONLINE_EMPTY, ONLINE_WITH_PASSENGER, REMARK};
      VALUES = values;
   }

   private TaxiStatus(int index, int value) {
      this.index = index;
      this.value = value;
   }

   /**
    * Returns null for numbers outside 0..5; ItemBuilder then keeps such a number as unknown field
    * 4 instead of setting status.
    */
   public static TaxiStatus forNumber(int number) {
      TaxiStatus result;
      switch(number) {
      case 0:
         result = SHARE;
         break;
      case 1:
         result = NOT_SHARE;
         break;
      case 2:
         result = OFFLINE;
         break;
      case 3:
         result = ONLINE_EMPTY;
         break;
      case 4:
         result = ONLINE_WITH_PASSENGER;
         break;
      case 5:
         result = REMARK;
         break;
      default:
         result = null;
      }

      return result;
   }

   @Override
   public final int y_() {
      return this.value;
   }
}
