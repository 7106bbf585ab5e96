/*
 * Collects the seven fields of a PassengerRequest from setters, from another message through
 * mergeRequest, or from encoded input through mergeFromStream, and hands them to buildPartial or
 * build. The nested Item is kept either as a plain item or, when PassengerRequest.a is true at
 * construction, inside the ef field builder; getItem, setItem, mergeRequest and buildPartial each
 * branch on which of the two is live. The builder's field names differ from the message's: label
 * becomes deviceToken, item becomes position, type becomes command, address becomes destination,
 * note becomes from, and sequence becomes passengerId.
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

/**
 * Builder for PassengerRequest. Each field has a presence bit in bitField: 1 label, 2 item, 4
 * type, 8 address, 16 phone, 32 note, 64 sequence. buildPartial copies these bits unchanged
 * into the message.
 */
public final class RequestBuilder extends cz implements RequestOrBuilder {
   private int bitField;
   /**
    * Object because mergeFromStream stores input.j() here while setDeviceId stores a String;
    * address and note work the same way.
    */
   private Object label = "";
   private ef itemBuilder;
   /**
    * Starts as the shared default Item, so while itemBuilder is null getItem never returns null,
    * even before bit 2 is set.
    */
   private Item item = Item.defaultInstance();
   private RequestType type;
   private Object address;
   private long phone;
   private Object note;
   private long sequence;

   RequestBuilder() {
      this.type = RequestType.CALL;
      this.address = "";
      this.note = "";
      this.initFieldBuilders();
   }

   private RequestBuilder(db parent) {
      super(parent);
      this.type = RequestType.CALL;
      this.address = "";
      this.note = "";
      this.initFieldBuilders();
   }

   RequestBuilder(db parent, byte unused) {
      this(parent);
   }

   private RequestBuilder mergeFromMessage(du other) {
      RequestBuilder result = this;
      if (other instanceof PassengerRequest) {
         result = this.mergeRequest((PassengerRequest) other);
      } else {
         super.a(other);
      }

      return result;
   }

   private RequestBuilder mergeFromStream(com.a.a.f input, cv registry) throws IOException {
      eu unknownFields = et.a(this.e_());

      while(true) {
         // Loops until tag 0, or until the default case gets false from this.a; both exits pass
         // the unknown fields to this.c.
         int tag = input.a();
         switch(tag) {
         case 0:
            // Tag 0 marks the end of the input.
            this.c(unknownFields.b());
            this.s();
            return this;
         case 10:
            this.bitField |= 1;
            this.label = input.j();
            break;
         case 18:
            // An item already present is merged with the incoming one rather than replaced, and
            // the result is built with buildPartial, so missing coordinates are not checked here.
            ItemBuilder subBuilder = Item.createBuilder();
            if (this.hasItem()) {
               subBuilder.mergeFrom(this.getItem());
            }

            input.a(subBuilder, registry);
            this.setItem(subBuilder.buildPartial());
            break;
         case 24:
            int value = input.l();
            // Example: a type value of 7 gives null from forNumber, so 7 is kept under field 3 in
            // the unknown fields, and bit 4 and the current type stay unchanged.
            RequestType requestType = RequestType.forNumber(value);
            if (requestType == null) {
               unknownFields.a(3, value);
               break;
            }

            this.bitField |= 4;
            this.type = requestType;
            break;
         case 34:
            this.bitField |= 8;
            this.address = input.j();
            break;
         case 40:
            this.bitField |= 16;
            this.phone = input.d();
            break;
         case 50:
            this.bitField |= 32;
            this.note = input.j();
            break;
         case 56:
            this.bitField |= 64;
            this.sequence = input.d();
            break;
         default:
            if (!this.a(input, unknownFields, registry, tag)) {
               this.c(unknownFields.b());
               this.s();
               return this;
            }
         }
      }
   }

   static RequestBuilder newBuilderInstance() {
      return new RequestBuilder();
   }

   private void initFieldBuilders() {
      // When PassengerRequest.a is true, the current item moves into an ef field builder and item
      // becomes null, so reads go through itemBuilder from then on.
      if (PassengerRequest.a) {
         if (this.itemBuilder == null) {
            this.itemBuilder = new ef(this.item, this.q(), this.p());
            this.item = null;
         }

         ef fieldBuilder = this.itemBuilder;
      }

   }

   /**
    * Every value is copied whether or not its bit is set, so an unset type arrives as CALL and
    * unset text fields as empty strings; only bitField tells set values apart from these defaults.
    */
   private PassengerRequest buildPartial() {
      PassengerRequest result = new PassengerRequest(this, (byte) 0);
      int fromBits = this.bitField;
      int toBits = 0;
      if ((fromBits & 1) == 1) {
         toBits = 0 | 1;
      }

      result.deviceToken = this.label;
      if ((fromBits & 2) == 2) {
         toBits |= 2;
      }

      if (this.itemBuilder == null) {
         result.position = this.item;
      } else {
         // With a field builder, itemBuilder.c() supplies the Item instead of the item field.
         result.position = (Item)this.itemBuilder.c();
      }

      if ((fromBits & 4) == 4) {
         toBits |= 4;
      }

      result.command = this.type;
      if ((fromBits & 8) == 8) {
         toBits |= 8;
      }

      result.destination = this.address;
      if ((fromBits & 16) == 16) {
         toBits |= 16;
      }

      result.phone = this.phone;
      if ((fromBits & 32) == 32) {
         toBits |= 32;
      }

      result.from = this.note;
      if ((fromBits & 64) == 64) {
         toBits |= 64;
      }

      result.passengerId = this.sequence;
      result.bitField = toBits;
      this.n();
      return result;
   }

   private boolean hasItem() {
      return (this.bitField & 2) == 2;
   }

   /**
    * Returns the item field, which stays the default Item until one is set, or itemBuilder.b()
    * when a field builder exists.
    */
   private Item getItem() {
      return this.itemBuilder == null ? this.item : (Item)this.itemBuilder.b();
   }

   @Override
   public final b a(du other) {
      return this.mergeFromMessage(other);
   }

   @Override
   public final b a(com.a.a.f input, cv registry) throws IOException {
      return this.mergeFromStream(input, registry);
   }

   /**
    * Sets bit 64; the value ends up in the message's passengerId.
    */
   public final RequestBuilder setRequestId(long sequence) {
      this.bitField |= 64;
      this.sequence = sequence;
      this.s();
      return this;
   }

   public final RequestBuilder setType(RequestType type) {
      if (type == null) {
         throw new NullPointerException();
      } else {
         this.bitField |= 4;
         this.type = type;
         this.s();
         return this;
      }
   }

   /**
    * Bit 2 is set on both paths. null is rejected here only on the plain path; on the
    * field-builder path the value goes to itemBuilder.a.
    */
   public final RequestBuilder setItem(Item item) {
      if (this.itemBuilder == null) {
         if (item == null) {
            throw new NullPointerException();
         }

         this.item = item;
         this.s();
      } else {
         this.itemBuilder.a(item);
      }

      this.bitField |= 2;
      return this;
   }

   public final RequestBuilder mergeRequest(PassengerRequest other) {
      // The default request is skipped by reference. Other's fields overwrite this builder's
      // through the setters, each of which sets its own bit and rejects null; the item is merged
      // instead of overwritten.
      if (other != PassengerRequest.getDefaultInstance()) {
         if (other.hasDeviceToken()) {
            this.setDeviceId(other.getDeviceToken());
         }

         if (other.hasPosition()) {
            Item position = other.getPosition();
            if (this.itemBuilder == null) {
               // When bit 2 is set and the item is not the default one, the existing item is
               // copied into a builder with Item.toBuilder, position is merged on top, and
               // buildPartial gives the new item; otherwise position is taken as is.
               if ((this.bitField & 2) == 2 && this.item != Item.defaultInstance()) {
                  this.item = Item.toBuilder(this.item).mergeFrom(position).buildPartial();
               } else {
                  this.item = position;
               }

               this.s();
            } else {
               // With a field builder, the merge is left to itemBuilder.b(position).
               this.itemBuilder.b(position);
            }

            this.bitField |= 2;
         }

         if (other.hasCommand()) {
            this.setType(other.getCommand());
         }

         if (other.hasDestination()) {
            this.setDestination(other.getDestination());
         }

         // phone is stored directly, setting bit 16 without going through a setter.
         if (other.hasPhone()) {
            long phone = other.getPhone();
            this.bitField |= 16;
            this.phone = phone;
            this.s();
         }

         if (other.hasFrom()) {
            this.setMessagePrefix(other.getFrom());
         }

         if (other.hasPassengerId()) {
            this.setRequestId(other.getPassengerId());
         }

         this.d(other.e_());
      }

      return this;
   }

   /**
    * Rejects null before touching state; the value becomes the message's deviceToken.
    */
   public final RequestBuilder setDeviceId(String label) {
      if (label == null) {
         throw new NullPointerException();
      } else {
         this.bitField |= 1;
         this.label = label;
         this.s();
         return this;
      }
   }

   /**
    * Initialized only when an item is present and that item has both latitudeE6 and longitudeE6,
    * so a request with only a device id set fails build().
    */
   @Override
   public final boolean a() {
      return !this.hasItem() ? false : this.getItem().a();
   }

   @Override
   public final dx b(com.a.a.f input, cv registry) throws IOException {
      return this.mergeFromStream(input, registry);
   }

   /**
    * Sets bit 8; the value is stored as address and copied to the message's destination.
    */
   public final RequestBuilder setDestination(String address) {
      if (address == null) {
         throw new NullPointerException();
      } else {
         this.bitField |= 8;
         this.address = address;
         this.s();
         return this;
      }
   }

   @Override
   public final dv c(du other) {
      return this.mergeFromMessage(other);
   }

   /**
    * Sets bit 32; the note ends up in the message's from field.
    */
   public final RequestBuilder setMessagePrefix(String note) {
      if (note == null) {
         throw new NullPointerException();
      } else {
         this.bitField |= 32;
         this.note = note;
         this.s();
         return this;
      }
   }

   @Override
   public final cb c_() {
      return PassengerRequest.getDescriptor();
   }

   @Override
   protected final dg d_() {
      return TaxiProtos.passengerRequestTable;
   }

   @Override
   public final du g() {
      // Returns the message without any initialization check, unlike i(), j() and build.
      return this.buildPartial();
   }

   @Override
   public final cz h() {
      // Copies by building partially and merging into a fresh builder, so the copy carries the
      // same bits and values.
      return new RequestBuilder().mergeRequest(this.buildPartial());
   }

   @Override
   public final dw i() {
      return this.build();
   }

   @Override
   public final du j() {
      return this.build();
   }

   /**
    * Runs a() on the built message, not on this builder, and throws b(result) when it is false.
    */
   public final PassengerRequest build() {
      PassengerRequest result = this.buildPartial();
      if (!result.a()) {
         throw b(result);
      } else {
         return result;
      }
   }

   @Override
   public final du r() {
      return PassengerRequest.getDefaultInstance();
   }
}
