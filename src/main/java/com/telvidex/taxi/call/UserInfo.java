package com.telvidex.taxi.call;

public final class UserInfo {
   private String phone;
   private String city;
   private String deviceId;
   private String amount;

   public final String getPhone() {
      return this.phone;
   }

   public final void setPhone(String phone) {
      this.phone = phone;
   }

   public final String getCity() {
      return this.city;
   }

   public final void setCity(String city) {
      this.city = city;
   }

   public final String getDeviceId() {
      return this.deviceId;
   }

   public final void setDeviceId(String deviceId) {
      this.deviceId = deviceId;
   }

   public final void setAmount(String amount) {
      this.amount = amount;
   }
}
