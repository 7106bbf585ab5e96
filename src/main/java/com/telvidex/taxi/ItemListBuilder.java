/*
 * Collects Item entries, a name and a version, then produces an ItemList through buildPartial or
 * the checking build. Items live either in the items list or, once getItemsFieldBuilder has run,
 * in itemsBuilder, and every method branches on itemsBuilder being null to pick the live one.
 * items is copy-on-write: bit 1 of bitField means the list is a private ArrayList. buildPartial
 * hands the list out unmodifiable and clears that bit, so the next add copies it. Input arrives
 * through setters, through mergeItemList from a message, or through mergeFromStream from encoded
 * input.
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

public final class ItemListBuilder extends cz implements ItemListOrBuilder {
	private List items;
	private eb itemsBuilder;
	/**
	 * Bit 1 means items is owned and mutable, bit 2 means name is set, and bit 4 means version is
	 * set.
	 */
	private int bitField;
	private Object name;
	private long version;

	ItemListBuilder() {
		this.items = Collections.emptyList();
		this.name = "";
		this.initFieldBuilders();
	}

	private ItemListBuilder(db parent) {
		super(parent);
		this.items = Collections.emptyList();
		this.name = "";
		this.initFieldBuilders();
	}

	ItemListBuilder(db parent, byte unused) {
		this(parent);
	}

	/**
	 * Used by ItemList.parseFromBytes; throws when any item lacks latitudeE6 or longitudeE6.
	 */
	static ItemList access$100(ItemListBuilder builder) throws dr {
		ItemList result = builder.buildPartial();
		if (!result.a()) {
			throw b(result).a();
		}
		return result;
	}

	/**
	 * An ItemList is merged field by field through mergeItemList; any other message type goes to
	 * super.a.
	 */
	private ItemListBuilder mergeFromMessage(du other) {
		ItemListBuilder result = this;
		if (other instanceof ItemList) {
			result = this.mergeItemList((ItemList) other);
		} else {
			super.a(other);
		}
		return result;
	}

	private ItemListBuilder mergeFromStream(com.a.a.f input, cv registry) throws IOException {
		eu unknownFields = et.a(this.e_());

		while (true) {
			// Loops until tag 0, or until the default case gets false from this.a; both exits pass
			// the collected unknown fields to this.c before returning.
			int tag = input.a();
			switch (tag) {
			case 0:
				// Tag 0 marks the end of the input.
				this.c(unknownFields.b());
				this.s();
				return this;
			case 10:
				// Each tag 10 entry is parsed into its own ItemBuilder and built with
				// buildPartial, so an item missing a coordinate is still added; the check comes
				// later, in build or access$100.
				ItemBuilder subBuilder = Item.createBuilder();
				input.a(subBuilder, registry);
				Item entry = subBuilder.buildPartial();
				if (this.itemsBuilder == null) {
					if (entry == null) {
						throw new NullPointerException();
					}

					this.ensureItemsIsMutable();
					this.items.add(entry);
					this.s();
				} else {
					this.itemsBuilder.a(entry);
				}
				break;
			case 18:
				// Sets bit 2 rather than bit 1, because bit 1 tracks list ownership; buildPartial
				// maps it to the message's bit 1.
				this.bitField |= 2;
				this.name = input.j();
				break;
			case 24:
				this.bitField |= 4;
				this.version = input.d();
				break;
			default:
				// A tag not listed goes to this.a together with unknownFields, and a false result
				// ends parsing as tag 0 does.
				if (!this.a(input, unknownFields, registry, tag)) {
					this.c(unknownFields.b());
					this.s();
					return this;
				}
			}
		}
	}

	static ItemListBuilder access$200() {
		return new ItemListBuilder();
	}

	/**
	 * Rejects null, copies the list first if a built message or another ItemList still shares it,
	 * then appends.
	 */
	public final ItemListBuilder addItems(Item value) {
		if (value == null) {
			throw new NullPointerException();
		}

		this.ensureItemsIsMutable();
		this.items.add(value);
		this.s();
		return this;
	}

	public final ItemListBuilder setName(String value) {
		if (value == null) {
			throw new NullPointerException();
		}

		// null is rejected before any state changes; the name later reaches the message as field
		// 2.
		this.bitField |= 2;
		this.name = value;
		this.s();
		return this;
	}

	public final ItemListBuilder setVersion(long value) {
		this.bitField |= 4;
		this.version = value;
		this.s();
		return this;
	}

	private void initFieldBuilders() {
		// The field builder is created up front only when ItemList.a is true. Otherwise
		// itemsBuilder stays null and every path uses the items list.
		if (ItemList.a) {
			this.getItemsFieldBuilder();
		}

	}

	/**
	 * Same as buildPartial, but throws b(result) when any item fails Item.a; i() and j() go
	 * through here.
	 */
	private ItemList build() {
		ItemList result = this.buildPartial();
		if (!result.a()) {
			throw b(result);
		} else {
			return result;
		}
	}

	/**
	 * Example: bitField 7 (list owned, name set, version set) gives the message bitField 3 and
	 * leaves the builder at 6. Bit 1 is cleared once the list is wrapped unmodifiable and shared
	 * with the result.
	 */
	final ItemList buildPartial() {
		ItemList result = new ItemList(this, (byte) 0);
		int fromBits = this.bitField;
		int toBits = 0;
		if (this.itemsBuilder == null) {
			if ((this.bitField & 1) == 1) {
				this.items = Collections.unmodifiableList(this.items);
				this.bitField &= ~1;
			}

			result.items = this.items;
		} else {
			// With a field builder, itemsBuilder.e() supplies the list instead.
			result.items = this.itemsBuilder.e();
		}

		if ((fromBits & 2) == 2) {
			toBits = 0 | 1;
		}

		// name and version are copied whether or not their bits are set; only toBits tells the
		// message which of them are present.
		result.name = this.name;
		if ((fromBits & 4) == 4) {
			toBits |= 2;
		}

		result.version = this.version;
		result.bitField = toBits;
		this.n();
		return result;
	}

	private void ensureItemsIsMutable() {
		if ((this.bitField & 1) != 1) {
			// A fresh ArrayList is made only when bit 1 is clear, that is, when the list is the
			// initial empty list, a list handed to a built message, or one adopted from another
			// ItemList.
			this.items = new ArrayList<>(this.items);
			this.bitField |= 1;
		}

	}

	private eb getItemsFieldBuilder() {
		if (this.itemsBuilder == null) {
			// The current list and its ownership bit move into eb, and items becomes null, so from
			// here on every method must go through itemsBuilder.
			this.itemsBuilder = new eb(this.items, (this.bitField & 1) == 1, this.q(), this.p());
			this.items = null;
		}

		return this.itemsBuilder;
	}

	@Override
	public final b a(du other) {
		return this.mergeFromMessage(other);
	}

	@Override
	public final b a(com.a.a.f input, cv registry) throws IOException {
		return this.mergeFromStream(input, registry);
	}

	public final ItemListBuilder mergeItemList(ItemList other) {
		eb noBuilder = null;
		// The default instance is skipped by reference, so merging it changes nothing, not even
		// unknown fields.
		if (other != ItemList.defaultInstance()) {
			if (this.itemsBuilder == null) {
				if (!other.items.isEmpty()) {
					// A builder with no items adopts other's list without copying and clears bit
					// 1, so a later add copies the list first instead of changing other.
					if (this.items.isEmpty()) {
						this.items = other.items;
						this.bitField &= ~1;
					} else {
						this.ensureItemsIsMutable();
						this.items.addAll(other.items);
					}

					this.s();
				}
			} else if (!other.items.isEmpty()) {
				// When itemsBuilder.d() is true, the field builder is dropped and other's list
				// adopted, and a new field builder is made only when ItemList.a is true; otherwise
				// the list goes to itemsBuilder.a.
				if (this.itemsBuilder.d()) {
					this.itemsBuilder.b();
					this.itemsBuilder = null;
					this.items = other.items;
					this.bitField &= ~1;
					this.itemsBuilder = ItemList.a ? this.getItemsFieldBuilder() : noBuilder;
				} else {
					this.itemsBuilder.a(other.items);
				}
			}

			// Name and version overwrite this builder's values only when other has them set;
			// fields unset in other leave them as they are.
			if (other.hasName()) {
				String otherName = other.getName();
				if (otherName == null) {
					throw new NullPointerException();
				}

				this.bitField |= 2;
				this.name = otherName;
				this.s();
			}

			if (other.hasVersion()) {
				long otherVersion = other.getVersion();
				this.bitField |= 4;
				this.version = otherVersion;
				this.s();
			}

			this.d(other.e_());
		}

		return this;
	}

	@Override
	public final boolean a() {
		// Checks each item with Item.a from whichever store is live; an empty builder counts as
		// initialized, matching ItemList.a().
		for (int i = 0; i < (this.itemsBuilder == null ? this.items.size() : this.itemsBuilder.c()); ++i) {
			if (!(this.itemsBuilder == null ? (Item) this.items.get(i) : (Item) this.itemsBuilder.a(i)).a()) {
				return false;
			}
		}

		return true;
	}

	@Override
	public final dx b(com.a.a.f input, cv registry) throws IOException {
		return this.mergeFromStream(input, registry);
	}

	@Override
	public final dv c(du other) {
		return this.mergeFromMessage(other);
	}

	@Override
	public final cb c_() {
		return ItemList.descriptor();
	}

	@Override
	protected final dg d_() {
		return TaxiProtos.itemListTable;
	}

	@Override
	public final du g() {
		// Returns the message without the initialization check, unlike i() and j().
		return this.buildPartial();
	}

	@Override
	public final cz h() {
		// Copies by building partially and merging into a fresh builder; the built list is then
		// shared, not copied, until either side adds to it.
		return (new ItemListBuilder()).mergeItemList(this.buildPartial());
	}

	@Override
	public final dw i() {
		return this.build();
	}

	@Override
	public final du j() {
		return this.build();
	}

	@Override
	public final du r() {
		return ItemList.defaultInstance();
	}
}
