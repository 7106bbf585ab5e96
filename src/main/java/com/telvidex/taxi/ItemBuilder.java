/*
 * Collects the fields of one Item: two E6 coordinates, a description, a TaxiStatus, an id and a
 * phone number. Values arrive through the setters, through mergeFrom of another Item, or through
 * parseFrom reading tagged fields, and each path stores the value and raises the matching bit in
 * bitField. buildPartial copies the values and bits into a new Item, and build also rejects a
 * result whose a() check fails. The builder's own a() is true only when both coordinate bits are
 * set.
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
import com.a.a.et;
import com.a.a.eu;

import java.io.IOException;

/**
 * Builder for Item; bits 1..32 in bitField mark latitudeE6, longitudeE6, address, status, id and
 * phone as set, in that order.
 */
public final class ItemBuilder extends cz implements ItemOrBuilder {
   private int bitField;
   private int latitudeE6;
   private int longitudeE6;
   private Object description = "";
   private TaxiStatus status;
   private long id;
   private long phone;

   ItemBuilder() {
      boolean useFieldBuilders = Item.a;
      // Status defaults to NOT_SHARE (number 1), not to the zero-numbered SHARE, so an unset
      // status still reads as NOT_SHARE after buildPartial.
      this.status = TaxiStatus.NOT_SHARE;
   }

   private ItemBuilder(db parent) {
      super(parent);
      boolean useFieldBuilders = Item.a;
      this.status = TaxiStatus.NOT_SHARE;
   }

   ItemBuilder(db parent, byte unused) {
      this(parent);
   }

   private ItemBuilder mergeFromMessage(du other) {
      if (other instanceof Item) {
         return this.mergeFrom((Item) other);
      }
      super.a(other);
      return this;
   }

   /**
    * Reads tags until tag 0 arrives or the inherited a(...) handler declines a tag; both exits
    * pass the collected unknown fields to c before returning. A tag is the field number times
    * eight plus the wire type: 26 = 3*8+2 is the length-delimited description, and 48 = 6*8+0 is
    * the phone.
    */
   private ItemBuilder parseFrom(com.a.a.f input, cv registry) throws IOException {
      eu unknownFields = et.a(this.e_());

      while(true) {
         int tag = input.a();
         switch(tag) {
         case 0:
            this.c(unknownFields.b());
            this.s();
            return this;
         case 8:
            this.bitField |= 1;
            this.latitudeE6 = input.e();
            break;
         case 16:
            this.bitField |= 2;
            this.longitudeE6 = input.e();
            break;
         case 26:
            this.bitField |= 4;
            this.description = input.j();
            break;
         case 32:
            int rawValue = input.l();
            TaxiStatus value = TaxiStatus.forNumber(rawValue);
            if(value == null) {
               // unrecognised enum numbers are kept as unknown fields
               unknownFields.a(4, rawValue);
            } else {
               this.bitField |= 8;
               this.status = value;
            }
            break;
         case 40:
            this.bitField |= 16;
            this.id = input.d();
            break;
         case 48:
            this.bitField |= 32;
            this.phone = input.d();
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

   @Override
   public b a(du other) {
      return this.mergeFromMessage(other);
   }

   @Override
   public b a(com.a.a.f input, cv registry) throws IOException {
      return this.parseFrom(input, registry);
   }

   /**
    * Copies only the fields that other marks as present, each overwriting this builder's value and
    * raising its bit; fields absent in other keep their current values. The default instance is
    * matched by identity and skipped, and other's unknown fields are passed to d last.
    */
   public ItemBuilder mergeFrom(Item other) {
      if (other == Item.defaultInstance()) {
         return this;
      } else {
         if (other.hasLatitudeE6()) {
            setLatitude(other.getLatitudeE6());
         }
         if (other.hasLongitudeE6()) {
            setLongitude(other.getLongitudeE6());
         }

         if (other.hasAddress()) {
            String otherDescription = other.getAddress();
            if (otherDescription == null) {
               throw new NullPointerException();
            }

            this.bitField |= 4;
            this.description = otherDescription;
            this.s();
         }

         if (other.hasStatus()) {
            setStatus(other.getStatus());
         }

         if (other.hasId()) {
            setId(other.getId());
         }

         if (other.hasPhone()) {
            long otherPhone = other.getPhone();
            this.bitField |= 32;
            this.phone = otherPhone;
            this.s();
         }

         this.d(other.e_());
         return this;
      }
   }

   @Override
   public boolean a() {
      return (this.bitField & 1) == 1 && (this.bitField & 2) == 2;
   }

   @Override
   public dx b(com.a.a.f input, cv registry) throws IOException {
      return this.parseFrom(input, registry);
   }

   public ItemBuilder setLongitude(int value) {
      this.bitField |= 2;
      this.longitudeE6 = value;
      this.s();
      return this;
   }

   @Override
   public dv c(du other) {
      return this.mergeFromMessage(other);
   }

   @Override
   public cb c_() {
      return Item.descriptor();
   }

   @Override
   protected dg d_() {
      return TaxiProtos.itemTable;
   }

   @Override
   public du g() {
      return this.buildPartial();
   }

   @Override
   public cz h() {
      return (new ItemBuilder()).mergeFrom(this.buildPartial());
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
    * Behaves like buildPartial but throws the exception from b(result) when the built Item fails
    * its a() check.
    */
   public Item build() {
      Item result = this.buildPartial();
      if(!result.a()) {
         throw b(result);
      } else {
         return result;
      }
   }

   /**
    * Every value is copied whatever its bit, so absent fields carry the builder's defaults (0,
    * empty description, NOT_SHARE); only the bit pattern tells the Item which fields were set.
    * Example: after only setLatitude and setPhone, resultBits is 1 | 32 = 33.
    */
   public Item buildPartial() {
      Item result = new Item(this, (byte)0);
      int resultBits = 0;
      int builderBits = this.bitField;
      if((builderBits & 1) == 1) {
         resultBits = 1;
      }

      result.latitudeE6 = this.latitudeE6;
      if((builderBits & 2) == 2) {
         resultBits |= 2;
      }

      result.longitudeE6 = this.longitudeE6;
      if((builderBits & 4) == 4) {
         resultBits |= 4;
      }

      result.description = this.description;
      if((builderBits & 8) == 8) {
         resultBits |= 8;
      }

      result.status = this.status;
      if((builderBits & 16) == 16) {
         resultBits |= 16;
      }

      result.id = this.id;
      if((builderBits & 32) == 32) {
         resultBits |= 32;
      }

      result.phone = this.phone;
      result.bitField = resultBits;
      this.n();
      return result;
   }

   /**
    * A null value throws NullPointerException before anything changes; the bit is raised only for
    * a real value.
    */
   public ItemBuilder setStatus(TaxiStatus value) {
      if(value == null) {
         throw new NullPointerException();
      } else {
         this.bitField |= 8;
         this.status = value;
         this.s();
         return this;
      }
   }

   public ItemBuilder setLatitude(int value) {
      this.bitField |= 1;
      this.latitudeE6 = value;
      this.s();
      return this;
   }

   public ItemBuilder setId(long value) {
      this.bitField |= 16;
      this.id = value;
      this.s();
      return this;
   }

   public ItemBuilder setPhone(long value) {
      this.bitField |= 32;
      this.phone = value;
      this.s();
      return this;
   }

   public ItemBuilder setAddress(String value) {
      if(value == null) {
         throw new NullPointerException();
      } else {
         this.bitField |= 4;
         this.description = value;
         this.s();
         return this;
      }
   }

   @Override
   public du r() {
      return Item.defaultInstance();
   }
}
