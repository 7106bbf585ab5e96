/*
 * Adapts TaxiStatus.forNumber to the dq lookup interface; unknown numbers give null.
 */
package com.telvidex.taxi;

import com.a.a.dq;
import com.a.a.ea;

final class TaxiStatusMap implements dq {

   public ea a(int number) {
      return TaxiStatus.forNumber(number);
   }

}
