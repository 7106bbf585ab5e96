/*
 * Mutable builder for TaxiInfoGroup messages, holding two repeated Item lists: taxis (kept here as
 * items) and backupTaxis (kept as details). Each list lives either in a plain java list or, once
 * one is created, inside an eb list builder, and every access first checks which store is active.
 * Bits 1 and 2 of flags record whether items and details are private ArrayLists that may be
 * changed in place. Data enters through addTaxis/addBackupTaxis, through mergeFrom with another
 * message, or through mergeFromStream reading tagged input.
 */
package com.telvidex.taxi;

import com.a.a.b;
import com.a.a.cb;
import com.a.a.cv;
import com.a.a.cz;
import com.a.a.db;
import com.a.a.dg;
import com.a.a.dr;
import com.a.a.du;
import com.a.a.dv;
import com.a.a.dw;
import com.a.a.dx;
import com.a.a.eb;
import com.a.a.et;
import com.a.a.eu;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TaxiInfoGroupBuilder extends cz implements TaxiInfoGroupOrBuilder {
    /**
     * Bit value 1 set means items is this builder's own ArrayList, and bit value 2 means the same
     * for details. A cleared bit means the list may be shared or read-only, so it is copied before
     * any add.
     */
    private int flags;
    /**
     * Starts as the shared empty list, which accepts no adds until ensureItemsIsMutable copies it.
     * It is set to null once itemsFieldBuilder exists, and from then on the taxis live in the
     * builder.
     */
    private List items = Collections.emptyList();
    private eb itemsFieldBuilder;
    /**
     * details and detailsFieldBuilder follow the same rules for backupTaxis, using flag bit 2.
     */
    private List details = Collections.emptyList();
    private eb detailsFieldBuilder;

    /**
     * a(du) and c(du) both route to mergeFromMessage; a(f, cv) and b(f, cv) both route to
     * mergeFromStream.
     */
    @Override
    public final b a(du other) {
        return mergeFromMessage(other);
    }

    @Override
    public final b a(com.a.a.f input, cv extensionRegistry) throws IOException {
        return mergeFromStream(input, extensionRegistry);
    }

    /**
     * Every constructor ends in maybeForceBuilderInitialization, so both list builders exist from
     * the start whenever TaxiInfoGroup.a is set.
     */
    private TaxiInfoGroupBuilder(db parent) {
        super(parent);
        maybeForceBuilderInitialization();
    }

    /**
     * The byte argument is ignored; it only gives this constructor a signature distinct from the
     * private one.
     */
    TaxiInfoGroupBuilder(db parent, byte unused) {
        this(parent);
    }

    TaxiInfoGroupBuilder() {
        maybeForceBuilderInitialization();
    }

    /**
     * Builds without checks, then throws the dr obtained through b(result).a() if the result's a()
     * check is false.
     */
    static TaxiInfoGroup buildParsed(TaxiInfoGroupBuilder builder) throws dr {
        TaxiInfoGroup result = builder.buildPartial();
        if (!result.a()) {
            throw b(result).a();
        }
        return result;
    }

    static TaxiInfoGroupBuilder create() {
        return new TaxiInfoGroupBuilder();
    }

    /**
     * Null is rejected with NullPointerException before anything changes. Otherwise the list is
     * made private if needed, the item is appended, and s() follows, as after every list change
     * here.
     */
    public final TaxiInfoGroupBuilder addTaxis(Item value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureItemsIsMutable();
        this.items.add(value);
        s();
        return this;
    }

    public final TaxiInfoGroupBuilder addBackupTaxis(Item value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureDetailsIsMutable();
        this.details.add(value);
        s();
        return this;
    }

    /**
     * TaxiInfoGroup instances use the typed merge; any other message goes to the superclass a(du).
     */
    private TaxiInfoGroupBuilder mergeFromMessage(du other) {
        if (other instanceof TaxiInfoGroup) {
            return mergeFrom((TaxiInfoGroup)other);
        } else {
            super.a(other);
            return this;
        }
    }

    /**
     * Merging the default instance does nothing. If a local list is empty, it takes the other
     * message's list by reference with the ownership bit cleared, so a later add copies it instead
     * of changing the other message. Otherwise the local list is made private and the other's
     * items are appended. Example: items [] merged with taxis [x, y] leaves items pointing at the
     * other list and clears flags bit 1.
     */
    public final TaxiInfoGroupBuilder mergeFrom(TaxiInfoGroup other) {
        if (other == TaxiInfoGroup.getDefaultInstance()) return this;
        if (this.itemsFieldBuilder == null) {
            if (!other.taxis.isEmpty()) {
                if (this.items.isEmpty()) {
                    this.items = other.taxis;
                    // -2 is ~1 in two's complement, so this clears only bit 1; the -3 masks below
                    // clear only bit 2.
                    this.flags &= -2;
                } else {
                    ensureItemsIsMutable();
                    this.items.addAll(other.taxis);
                }
                s();
            }
        } else {
            if (!other.taxis.isEmpty()) {
                // When d() is true, the list builder is dropped and replaced by the other
                // message's list, and it is recreated only if TaxiInfoGroup.a is set. Otherwise
                // the other's items are added to the existing builder.
                if (this.itemsFieldBuilder.d()) {
                    this.itemsFieldBuilder.b();
                    this.itemsFieldBuilder = null;
                    this.items = other.taxis;
                    this.flags &= -2;
                    this.itemsFieldBuilder = TaxiInfoGroup.a ? getItemsFieldBuilder() : null;
                } else {
                    this.itemsFieldBuilder.a(other.taxis);
                }
            }
        }
        if (this.detailsFieldBuilder == null) {
            if (!other.backupTaxis.isEmpty()) {
                if (this.details.isEmpty()) {
                    this.details = other.backupTaxis;
                    this.flags &= -3;
                } else {
                    ensureDetailsIsMutable();
                    this.details.addAll(other.backupTaxis);
                }
                s();
            }
        } else {
            if (!other.backupTaxis.isEmpty()) {
                if (this.detailsFieldBuilder.d()) {
                    this.detailsFieldBuilder.b();
                    this.detailsFieldBuilder = null;
                    this.details = other.backupTaxis;
                    this.flags &= -3;
                    this.detailsFieldBuilder = TaxiInfoGroup.a ? getDetailsFieldBuilder() : null;
                } else {
                    this.detailsFieldBuilder.a(other.backupTaxis);
                }
            }
        }
        d(other.e_());
        return this;
    }

    @Override
    public final boolean a() {
        // Returns false at the first Item in either list whose own a() is false, reading from
        // whichever store is active. Empty lists give true.
        for(int i = 0; i < (this.itemsFieldBuilder == null ? this.items.size() : this.itemsFieldBuilder.c()); ++i) {
            if (!(this.itemsFieldBuilder == null ? (Item)this.items.get(i) : (Item)this.itemsFieldBuilder.a(i)).a()) {
                return false;
            }
        }

        for(int i = 0; i < (this.detailsFieldBuilder == null ? this.details.size() : this.detailsFieldBuilder.c()); ++i) {
            if (!(this.detailsFieldBuilder == null ? (Item)this.details.get(i) : (Item)this.detailsFieldBuilder.a(i)).a())
                return false;
        }
        return true;
    }

    /**
     * Creating the builders moves both lists into eb instances and sets the plain fields to null.
     */
    private void maybeForceBuilderInitialization() {
        if (TaxiInfoGroup.a) {
            getItemsFieldBuilder();
            getDetailsFieldBuilder();
        }
    }

    @Override
    public final dx b(com.a.a.f input, cv extensionRegistry) throws IOException {
        return mergeFromStream(input, extensionRegistry);
    }

    @Override
    public final dv c(du other) {
        return mergeFromMessage(other);
    }

    @Override
    public final cb c_() {
        return TaxiInfoGroup.getDescriptor();
    }

    @Override
    public final du r() {
        return TaxiInfoGroup.getDefaultInstance();
    }

    /**
     * i() and j() both return the checked build, while g() returns the unchecked one.
     */
    @Override
    public final dw i() {
        return buildChecked();
    }

    @Override
    public final du j() {
        return buildChecked();
    }

    @Override
    public final du g() {
        return buildPartial();
    }

    /**
     * Copies by merging a partial build into a fresh builder. Because buildPartial has just
     * cleared the ownership bits, the copy starts out sharing the lists read-only, unless
     * TaxiInfoGroup.a forces list builders.
     */
    @Override
    public final cz h() {
        return new TaxiInfoGroupBuilder().mergeFrom(buildPartial());
    }

    @Override
    protected final dg d_() {
        return TaxiProtos.taxiInfoGroupTable;
    }

    /**
     * Reads tags until a 0 tag, or until a tag that the superclass a(input, unknownFields,
     * registry, tag) does not accept. Either case stores unknownFields through c(...) and returns
     * this. An accepted unknown tag continues the loop. Tag 10 appends a parsed Item to the taxis
     * and tag 18 to the backupTaxis. Those items come from buildPartial, so they are not checked
     * here.
     */
    private TaxiInfoGroupBuilder mergeFromStream(com.a.a.f input, cv extensionRegistry) throws IOException {
        eu unknownFields = et.a(e_());
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0: {
                    c(unknownFields.b());
                    s();
                    break;
                }
                case 10: {
                    ItemBuilder subBuilder = Item.createBuilder();
                    input.a(subBuilder, extensionRegistry);
                    Item taxi = subBuilder.buildPartial();
                    if (this.itemsFieldBuilder == null) {
                        if (taxi == null) {
                            throw new NullPointerException();
                        }
                        ensureItemsIsMutable();
                        this.items.add(taxi);
                        s();
                        continue;
                    }
                    this.itemsFieldBuilder.a(taxi);
                    continue;
                }
                case 18: {
                    ItemBuilder subBuilder = Item.createBuilder();
                    input.a(subBuilder, extensionRegistry);
                    Item backupTaxi = subBuilder.buildPartial();
                    if (this.detailsFieldBuilder == null) {
                        if (backupTaxi == null) {
                            throw new NullPointerException();
                        }
                        ensureDetailsIsMutable();
                        this.details.add(backupTaxi);
                        s();
                        continue;
                    }
                    this.detailsFieldBuilder.a(backupTaxi);
                    continue;
                }
                default:
                    if (!a(input, unknownFields, extensionRegistry, tag)) {
                        c(unknownFields.b());
                        s();
                        break;
                    }
                    continue;
            }
            return this;
        }
    }

    /**
     * Copies into a new ArrayList only once; bit 1 then marks the list as owned until buildPartial
     * clears it.
     */
    private void ensureItemsIsMutable() {
        if ((this.flags & 1) != 1) {
            this.items = new ArrayList(this.items);
            this.flags |= 1;
        }
    }

    private eb getItemsFieldBuilder() {
        if (this.itemsFieldBuilder == null) {
            // The eb receives the current list and whether it is owned. items is then nulled so
            // that only the builder holds the data.
            this.itemsFieldBuilder = new eb(this.items, (this.flags & 1) == 1, q(), p());
            this.items = null;
        }
        return this.itemsFieldBuilder;
    }

    private void ensureDetailsIsMutable() {
        if ((this.flags & 2) != 2) {
            this.details = new ArrayList(this.details);
            this.flags |= 2;
        }
    }

    private eb getDetailsFieldBuilder() {
        if (this.detailsFieldBuilder == null) {
            this.detailsFieldBuilder = new eb(this.details, (this.flags & 2) == 2, q(), p());
            this.details = null;
        }
        return this.detailsFieldBuilder;
    }

    /**
     * Used by i() and j(); throws b(result) when the result's a() is false.
     */
    private TaxiInfoGroup buildChecked() {
        TaxiInfoGroup result = buildPartial();
        if (!result.a()) {
            throw b(result);
        }
        return result;
    }

    /**
     * Hands the lists to the new message. An owned list is first wrapped unmodifiable and its bit
     * cleared, so the message and this builder share a read-only view and the next add copies it.
     * Example: flags 3 becomes 2 and then 0 when both lists are owned.
     */
    final TaxiInfoGroup buildPartial() {
        TaxiInfoGroup result = new TaxiInfoGroup(this, (byte)0);
        int fromBits = this.flags;
        if (this.itemsFieldBuilder == null) {
            if ((this.flags & 1) == 1) {
                this.items = Collections.unmodifiableList(this.items);
                this.flags &= -2;
            }
            result.taxis = this.items;
        } else {
            result.taxis = this.itemsFieldBuilder.e();
        }
        if (this.detailsFieldBuilder == null) {
            if ((this.flags & 2) == 2) {
                this.details = Collections.unmodifiableList(this.details);
                this.flags &= -3;
            }
            result.backupTaxis = this.details;
        } else {
            result.backupTaxis = this.detailsFieldBuilder.e();
        }
        n();
        return result;
    }
}
