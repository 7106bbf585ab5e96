/*
 * Assembles a Report from setters, from mergeFrom of another Report, or from parseFrom reading
 * tagged fields, then hands its fields to a new Report in buildPartial. Bits 1, 2 and 4 of
 * bitField mark label, taxi info and state as present, while bit 8 records that timestamps is this
 * builder's own mutable copy. The taxi info lives either in taxiInfo or, once
 * maybeForceBuilderInitialization has created it, in the nested taxiInfoBuilder, and reads go
 * through getTaxiInfoFromBuilder to pick the right one.
 */
package com.telvidex.taxi;

import com.a.a.b;
import com.a.a.cb;
import com.a.a.cv;
import com.a.a.cz;
import com.a.a.db;
import com.a.a.dg;
import com.a.a.du;
import com.a.a.dv;
import com.a.a.dw;
import com.a.a.dx;
import com.a.a.ef;
import com.a.a.et;
import com.a.a.eu;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ReportBuilder extends cz implements ReportOrBuilder {

   private int bitField;
   private Object label = "";
   private Item taxiInfo;
   private ef taxiInfoBuilder;
   private DriverState state;
   private List timestamps;


   ReportBuilder() {
      this.taxiInfo = Item.defaultInstance();
      this.state = DriverState.IDLE;
      this.timestamps = Collections.emptyList();
      // Must run after taxiInfo is set, since the nested builder is seeded from that value.
      this.maybeForceBuilderInitialization();
   }

   private ReportBuilder(db parent) {
      super(parent);
      this.taxiInfo = Item.defaultInstance();
      this.state = DriverState.IDLE;
      this.timestamps = Collections.emptyList();
      this.maybeForceBuilderInitialization();
   }

   ReportBuilder(db parent, byte unused) {
      this(parent);
   }

   private ReportBuilder mergeFromMessage(du other) {
      if (other instanceof Report) {
         return this.mergeFrom((Report) other);
      }
      super.a(other);
      return this;
   }

   /**
    * Ends on tag 0 or when the inherited handler refuses a tag. A tag is the field number times
    * eight plus the wire type: 10 label, 18 taxi info, 24 state, 32 a single timestamp, and 34
    * (4*8+2) a packed run of timestamps.
    */
   private ReportBuilder parseFrom(com.a.a.f input, cv registry) throws IOException {
      eu unknownFields = et.a(this.e_());

      while(true) {
         int tag = input.a();
         switch(tag) {
         case 0:
            this.c(unknownFields.b());
            this.s();
            return this;
         case 10:
            this.bitField |= 1;
            this.label = input.j();
            break;
         case 18:
            // A repeated taxi-info field merges into the value already held instead of replacing
            // it; the result is built partially, so missing coordinates do not abort parsing.
            ItemBuilder infoBuilder = Item.createBuilder();
            if(this.hasTaxiInfo()) {
               infoBuilder.mergeFrom(this.getTaxiInfoFromBuilder());
            }

            input.a(infoBuilder, registry);
            this.setItem(infoBuilder.buildPartial());
            break;
         case 24:
            int rawValue = input.l();
            DriverState stateValue = DriverState.forNumber(rawValue);
            if(stateValue == null) {
               // unrecognised enum numbers are kept as unknown fields
               unknownFields.a(3, rawValue);
            } else {
               this.bitField |= 4;
               this.state = stateValue;
            }
            break;
         case 32:
            this.ensureTimestampsMutable();
            this.timestamps.add(Long.valueOf(input.d()));
            break;
         case 34:
            // packed encoding of the timestamps
            int oldLimit = input.c(input.m());

            while(input.q() > 0) {
               long timestampValue = input.d();
               this.ensureTimestampsMutable();
               this.timestamps.add(Long.valueOf(timestampValue));
               this.s();
            }

            input.d(oldLimit);
            break;
         default:
            if(!this.a(input, unknownFields, registry, tag)) {
               this.c(unknownFields.b());
               this.s();
               return this;
            }
         }
      }
   }

   /**
    * Label and state overwrite the current values. Taxi info is merged field by field when this
    * builder already holds a non-default one and is replaced otherwise. Timestamps are appended.
    */
   public ReportBuilder mergeFrom(Report other) {
      if(other == Report.getDefaultInstance()) {
         return this;
      } else {
         if(other.hasLabel()) {
            String otherLabel = other.getLabel();
            if(otherLabel == null) {
               throw new NullPointerException();
            }

            this.bitField |= 1;
            this.label = otherLabel;
            this.s();
         }

         if(other.hasTaxiInfo()) {
            Item otherInfo = other.getTaxiInfo();
            if(this.taxiInfoBuilder == null) {
               if((this.bitField & 2) == 2 && this.taxiInfo != Item.defaultInstance()) {
                  this.taxiInfo = Item.toBuilder(this.taxiInfo).mergeFrom(otherInfo).buildPartial();
               } else {
                  this.taxiInfo = otherInfo;
               }

               this.s();
            } else {
               this.taxiInfoBuilder.b(otherInfo);
            }

            this.bitField |= 2;
         }

         if(other.hasState()) {
            this.setState(other.getState());
         }

         if(!other.timestamps.isEmpty()) {
            // An empty list simply shares other's list and clears bit 8, so the first later add
            // copies it instead of changing other's timestamps.
            if(this.timestamps.isEmpty()) {
               this.timestamps = other.timestamps;
               this.bitField &= -9;
            } else {
               this.ensureTimestampsMutable();
               this.timestamps.addAll(other.timestamps);
            }

            this.s();
         }

         this.d(other.e_());
         return this;
      }
   }

   /**
    * Only when the static flag Report.a is set, this moves taxiInfo into a new nested builder and
    * nulls the plain field; from then on taxiInfo must not be read directly.
    */
   private void maybeForceBuilderInitialization() {
      if(Report.a) {
         if(this.taxiInfoBuilder == null) {
            this.taxiInfoBuilder = new ef(this.taxiInfo, this.q(), this.p());
            this.taxiInfo = null;
         }

         ef fieldBuilder = this.taxiInfoBuilder;
      }

   }

   /**
    * Unlike label and state, timestamps are handed over by reference: a private list is wrapped as
    * unmodifiable and bit 8 is cleared, so the built Report and this builder share the list and
    * the next add makes a fresh copy.
    */
   private Report buildPartial() {
      Report result = new Report(this, (byte)0);
      int resultBits = 0;
      int builderBits = this.bitField;
      if((builderBits & 1) == 1) {
         resultBits = 1;
      }

      result.label = this.label;
      if((builderBits & 2) == 2) {
         resultBits |= 2;
      }

      ef fieldBuilder = this.taxiInfoBuilder;
      if(fieldBuilder == null) {
         result.taxiInfo = this.taxiInfo;
      } else {
         result.taxiInfo = (Item)fieldBuilder.c();
      }

      if((builderBits & 4) == 4) {
         resultBits |= 4;
      }

      result.state = this.state;
      if((this.bitField & 8) == 8) {
         this.timestamps = Collections.unmodifiableList(this.timestamps);
         this.bitField &= -9;
      }

      result.timestamps = this.timestamps;
      result.bits = resultBits;
      this.n();
      return result;
   }

   private boolean hasTaxiInfo() {
      boolean result;
      if((this.bitField & 2) == 2) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   private Item getTaxiInfoFromBuilder() {
      Item result;
      if(this.taxiInfoBuilder == null) {
         result = this.taxiInfo;
      } else {
         result = (Item)this.taxiInfoBuilder.b();
      }

      return result;
   }

   /**
    * Copies the list into a new ArrayList unless bit 8 says the current list already belongs to
    * this builder.
    */
   private void ensureTimestampsMutable() {
      if((this.bitField & 8) != 8) {
         this.timestamps = new ArrayList(this.timestamps);
         this.bitField |= 8;
      }

   }

   @Override
   public b a(du other) {
      return this.mergeFromMessage(other);
   }

   @Override
   public b a(com.a.a.f input, cv registry) throws IOException {
      return this.parseFrom(input, registry);
   }

   /**
    * Without a nested builder, a null value throws NullPointerException; bit 2 is set on either
    * path.
    */
   public ReportBuilder setItem(Item value) {
      ef fieldBuilder = this.taxiInfoBuilder;
      if(fieldBuilder == null) {
         if(value == null) {
            throw new NullPointerException();
         }

         this.taxiInfo = value;
         this.s();
      } else {
         fieldBuilder.a(value);
      }

      this.bitField |= 2;
      return this;
   }

   public ReportBuilder setState(DriverState value) {
      if(value == null) {
         throw new NullPointerException();
      } else {
         this.bitField |= 4;
         this.state = value;
         this.s();
         return this;
      }
   }

   /**
    * Appends to timestamps. Every element is checked for null before any is added, so one null
    * rejects the whole batch. values is iterated twice, so it must be re-iterable, such as a List.
    */
   public ReportBuilder addAllIds(Iterable values) {
      this.ensureTimestampsMutable();
      Collection target = this.timestamps;
      Iterator checkIterator = values.iterator();

      while(checkIterator.hasNext()) {
         if(checkIterator.next() == null) {
            throw new NullPointerException();
         }
      }

      if(values instanceof Collection) {
         target.addAll((Collection)values);
      } else {
         Iterator addIterator = values.iterator();

         while(addIterator.hasNext()) {
            Object value = addIterator.next();
            target.add(value);
         }
      }

      this.s();
      return this;
   }

   /**
    * Stores the value into label and raises bit 1; a null value throws NullPointerException.
    */
   public ReportBuilder setDeviceId(String value) {
      if(value == null) {
         throw new NullPointerException();
      } else {
         this.bitField |= 1;
         this.label = value;
         this.s();
         return this;
      }
   }

   @Override
   public boolean a() {
      boolean result;
      if(this.hasTaxiInfo() && this.getTaxiInfoFromBuilder().a()) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public dx b(com.a.a.f input, cv registry) throws IOException {
      return this.parseFrom(input, registry);
   }

   @Override
   public dv c(du other) {
      return this.mergeFromMessage(other);
   }

   @Override
   public cb c_() {
      return Report.getDescriptor();
   }

   @Override
   protected dg d_() {
      return TaxiProtos.reportTable;
   }

   @Override
   public du g() {
      return this.buildPartial();
   }

   @Override
   public cz h() {
      return (new ReportBuilder()).mergeFrom(this.buildPartial());
   }

   @Override
   public dw i() {
      return this.build();
   }

   @Override
   public du j() {
      return this.build();
   }

   /**
    * Throws the exception from b(result) when the partial report fails a().
    */
   public Report build() {
      Report result = this.buildPartial();
      if(!result.a()) {
         throw b(result);
      } else {
         return result;
      }
   }

   @Override
   public du r() {
      return Report.getDefaultInstance();
   }

}
