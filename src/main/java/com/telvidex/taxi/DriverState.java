/*
 * Enumerates six driver states numbered 0 to 5 in declaration order, with index equal to value for
 * each constant; y_ gives the number written for a state and forNumber maps that number back to
 * the constant.
 */
package com.telvidex.taxi;

import com.a.a.dq;
import com.a.a.ea;

public enum DriverState implements ea {

   IDLE(0, 0),
   NOT_IDLE(1, 1),
   EXIT(2, 2),
   TEST(3, 3),
   IDLE_SIMPLE(4, 4),
   NOT_IDLE_SIMPLE(5, 5);

   private static final DriverState[] VALUES;
   private static dq valueMap = new DriverStateMap();
   private final int index;
   private final int value;


   static {
      DriverState[] values = new DriverState[]{IDLE, NOT_IDLE, EXIT, TEST, IDLE_SIMPLE, NOT_IDLE_SIMPLE};
      VALUES = values;
   }

   private DriverState(int index, int value) {
      this.index = index;
      this.value = value;
   }

   /**
    * Returns null instead of throwing for numbers outside 0..5, such as 6 or -1; ReportBuilder
    * then keeps such a number as unknown field 3.
    */
   public static DriverState forNumber(int number) {
      DriverState result;
      switch(number) {
      case 0:
         result = IDLE;
         break;
      case 1:
         result = NOT_IDLE;
         break;
      case 2:
         result = EXIT;
         break;
      case 3:
         result = TEST;
         break;
      case 4:
         result = IDLE_SIMPLE;
         break;
      case 5:
         result = NOT_IDLE_SIMPLE;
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
