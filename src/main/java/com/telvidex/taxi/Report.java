/*
 * Holds one report: an optional label, a nested Item, a DriverState and a list of long timestamps.
 * Presence of the first three is kept in bits 1, 2 and 4, while timestamps have no bit and are
 * written once per element. ReportBuilder fills the package-private fields directly, and the size
 * and the initialization check are each cached after their first call.
 */
package com.telvidex.taxi;

import com.a.a.cb;
import com.a.a.cy;
import com.a.a.db;
import com.a.a.dg;
import com.a.a.do_;
import com.a.a.du;
import com.a.a.dv;
import com.a.a.dx;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class Report extends cy implements ReportOrBuilder {

   /**
    * Shared empty report returned by getDefaultInstance and r(); the static block fills its fields
    * because the private constructor leaves them null.
    */
   private static final Report DEFAULT_INSTANCE = new Report();
   int bits;
   Object label;
   Item taxiInfo;
   DriverState state;
   List timestamps;
   /**
    * -1 means not yet checked, 0 means the check failed and 1 means it passed.
    */
   private byte memoizedIsInitialized = -1;
   private int memoizedSize = -1;


   static {
      DEFAULT_INSTANCE.label = "";
      DEFAULT_INSTANCE.taxiInfo = Item.defaultInstance();
      DEFAULT_INSTANCE.state = DriverState.IDLE;
      DEFAULT_INSTANCE.timestamps = Collections.emptyList();
   }

   private Report() {}

   private Report(ReportBuilder builder) {
      super(builder);
   }

   Report(ReportBuilder builder, byte unused) {
      this(builder);
   }

   public static Report getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static final cb getDescriptor() {
      return TaxiProtos.reportDescriptor;
   }

   public static ReportBuilder newBuilder() {
      return new ReportBuilder();
   }

   /**
    * Converts a String label to its byte form once and stores that form back into label, so later
    * writes and size calls reuse it.
    */
   private com.a.a.e getLabelBytes() {
      Object current = this.label;
      com.a.a.e bytes;
      if(current instanceof String) {
         bytes = com.a.a.e.a((String)current);
         this.label = bytes;
      } else {
         bytes = (com.a.a.e)current;
      }

      return bytes;
   }

   @Override
   protected dv a(db parent) {
      return new ReportBuilder(parent, (byte)0);
   }

   @Override
   public void a(com.a.a.g output) throws IOException {
      this.b();
      int fieldBits = this.bits;
      if((fieldBits & 1) == 1) {
         output.a(1, this.getLabelBytes());
      }

      if((fieldBits & 2) == 2) {
         output.b(2, this.taxiInfo);
      }

      if((fieldBits & 4) == 4) {
         output.b(3, this.state.y_());
      }

      for(int index = 0; index < this.timestamps.size(); ++index) {
         output.b(4, ((Long)this.timestamps.get(index)).longValue());
      }

      this.e_().a(output);
   }

   @Override
   public boolean a() {
      byte cached = this.memoizedIsInitialized;
      boolean initialized = false;
      if(cached != -1) {
         if(cached == 1) {
            initialized = true;
         }
      } else if(!this.hasTaxiInfo()) {
         this.memoizedIsInitialized = 0;
      } else if(!this.taxiInfo.a()) {
         this.memoizedIsInitialized = 0;
      } else {
         this.memoizedIsInitialized = 1;
         initialized = true;
      }

      return initialized;
   }

   @Override
   public int b() {
      int size = this.memoizedSize;
      if(size == -1) {
         int fieldsSize;
         if((this.bits & 1) == 1) {
            fieldsSize = com.a.a.g.b(1, this.getLabelBytes()) + 0;
         } else {
            fieldsSize = 0;
         }

         if((this.bits & 2) == 2) {
            fieldsSize += com.a.a.g.d(2, this.taxiInfo);
         }

         if((this.bits & 4) == 4) {
            fieldsSize += com.a.a.g.d(3, this.state.y_());
         }

         int timestampsSize = 0;
         for(int index = 0; index < this.timestamps.size(); ++index) {
            timestampsSize += com.a.a.g.e(((Long)this.timestamps.get(index)).longValue());
         }

         // each timestamp also needs one tag byte
         size = fieldsSize + timestampsSize + this.timestamps.size() * 1 + this.e_().b();
         this.memoizedSize = size;
      }

      return size;
   }

   @Override
   protected dg b_() {
      return TaxiProtos.reportTable;
   }

   public boolean hasLabel() {
      boolean result;
      if((this.bits & 1) == 1) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * When label holds bytes, decodes them and keeps the String only if do_.a accepts the bytes;
    * otherwise each call decodes again.
    */
   public String getLabel() {
      Object current = this.label;
      String result;
      if(current instanceof String) {
         result = (String)current;
      } else {
         com.a.a.e bytes = (com.a.a.e)current;
         String decoded = bytes.b();
         if(do_.a(bytes)) {
            this.label = decoded;
         }

         result = decoded;
      }

      return result;
   }

   public boolean hasTaxiInfo() {
      boolean result;
      if((this.bits & 2) == 2) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public Item getTaxiInfo() {
      return this.taxiInfo;
   }

   public boolean hasState() {
      boolean result;
      if((this.bits & 4) == 4) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public DriverState getState() {
      return this.state;
   }

   @Override
   public dx q() {
      return (new ReportBuilder()).mergeFrom(this);
   }

   @Override
   public du r() {
      return DEFAULT_INSTANCE;
   }

   @Override
   public dv s() {
      return new ReportBuilder();
   }
}
