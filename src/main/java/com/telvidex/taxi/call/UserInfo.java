/*
 * Holds four strings, id, taxi id, driver name and phone number, each null until set. The phone
 * number has a setter but no getter, so this class never hands it back out.
 */
package com.telvidex.taxi.call;

public final class UserInfo {
   private String id;
   private String taxiId;
   private String driverName;
   private String phoneNumber;

   public final String getId() {
      return this.id;
   }

   public final void setId(String id) {
      this.id = id;
   }

   public final String getTaxiId() {
      return this.taxiId;
   }

   public final void setTaxiId(String taxiId) {
      this.taxiId = taxiId;
   }

   public final String getDriverName() {
      return this.driverName;
   }

   public final void setDriverName(String driverName) {
      this.driverName = driverName;
   }

   public final void setPhoneNumber(String phoneNumber) {
      this.phoneNumber = phoneNumber;
   }
}
