/*
 * Lists five request kinds, each with a number that y_() returns and forNumber looks up.
 */
package com.telvidex.taxi;

import com.a.a.dq;
import com.a.a.ea;

public enum RequestType implements ea {
   CALL(0, 0),
   CANCEL(1, 1),
   TEST(2, 2),
   TAXI_LOCATION_ONLY(3, 3),
   CALL_SIMPLE(4, 4);

   private static dq internalValueMap = new RequestTypeMap();
   private static final RequestType[] valueArray = new RequestType[]{CALL, CANCEL, TEST, TAXI_LOCATION_ONLY, CALL_SIMPLE};
   /**
    * index and number hold the same value for all five constants.
    */
   private final int index;
   private final int number;

   private RequestType(int index, int number) {
      this.index = index;
      this.number = number;
   }

   @Override
   public final int y_() {
      return this.number;
   }

   /**
    * Returns null for any number outside 0 to 4; RequestBuilder.mergeFromStream relies on that
    * null to keep the raw value among the unknown fields.
    */
   public static RequestType forNumber(int value) {
      switch(value) {
	  case 0:
      		return CALL;
      case 1:
         return CANCEL;
      case 2:
         return TEST;
      case 3:
         return TAXI_LOCATION_ONLY;
      case 4:
         return CALL_SIMPLE;
      default:
         return null;
      }
   }
}
