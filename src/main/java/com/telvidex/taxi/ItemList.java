/*
 * Holds an immutable list of Item messages plus an optional name and version, built by
 * ItemListBuilder or parsed by parseFromBytes. items is a repeated field with no presence bit, so
 * it is passed out and sized once per element; bit 1 marks name and bit 2 marks version. name
 * keeps either a String or a com.a.a.e, switched lazily as in Item. a() is true only when every
 * contained Item passes its own a() check, and both a() and b() memoize their results.
 */
package com.telvidex.taxi;

import com.a.a.cb;
import com.a.a.cy;
import com.a.a.db;
import com.a.a.dg;
import com.a.a.do_;
import com.a.a.dr;
import com.a.a.du;
import com.a.a.dv;
import com.a.a.dw;
import com.a.a.dx;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class ItemList extends cy implements ItemListOrBuilder {
	private static final ItemList DEFAULT_INSTANCE = new ItemList();
	/**
	 * Raw List of Item. In built instances this is the builder's list wrapped unmodifiable, or the
	 * list from the field builder, and it stays shared with the builder until the builder next
	 * adds.
	 */
	List items;
	Object name;
	/**
	 * Bit 1 is name and bit 2 is version; ItemListBuilder keeps these as 2 and 4 and shifts them
	 * down in buildPartial.
	 */
	int bitField;
	long version;
	private byte memoizedIsInitialized = -1;
	private int memoizedSerializedSize = -1;

	static {
		DEFAULT_INSTANCE.items = Collections.emptyList();
		DEFAULT_INSTANCE.name = "";
		DEFAULT_INSTANCE.version = 0L;
	}

	private ItemList() {
	}

	private ItemList(ItemListBuilder builder) {
		super(builder);
	}

	ItemList(ItemListBuilder builder, byte unused) {
		this(builder);
	}

	/**
	 * Throws when any parsed item lacks latitudeE6 or longitudeE6, because access$100 checks a() on
	 * the result.
	 */
	public static ItemList parseFromBytes(byte[] data) throws dr {
		return ItemListBuilder.access$100((ItemListBuilder) ItemListBuilder.access$200().a(data));
	}

	public static ItemList defaultInstance() {
		return DEFAULT_INSTANCE;
	}

	public static final cb descriptor() {
		return TaxiProtos.itemListDescriptor;
	}

	private com.a.a.e getNameBytes() {
		Object value = this.name;
		if (value instanceof String) {
			com.a.a.e bytes = com.a.a.e.a((String) value);
			this.name = bytes;
			return bytes;
		} else {
			return (com.a.a.e) value;
		}
	}

	@Override
	protected final dv a(db parent) {
		return new ItemListBuilder(parent, (byte) 0);
	}

	@Override
	public final void a(com.a.a.g output) throws IOException {
		this.b();

		// Each element goes out as field 1 in list order, and an empty list adds nothing; no bit
		// is tested for items.
		for (int i = 0; i < this.items.size(); ++i) {
			output.b(1, (dw) this.items.get(i));
		}

		if ((this.bitField & 1) == 1) {
			output.a(2, this.getNameBytes());
		}

		if ((this.bitField & 2) == 2) {
			output.b(3, this.version);
		}

		this.e_().a(output);
	}

	@Override
	public final boolean a() {
		// Example: with two items, the second lacking longitudeE6, the loop stops at index 1 and
		// stores 0, so later calls skip the loop; an empty list stores 1 and returns true.
		boolean initialized = false;
		byte memo = this.memoizedIsInitialized;
		if (memo == -1) {
			for (int i = 0; i < this.items.size(); ++i) {
				if (!((Item) this.items.get(i)).a()) {
					this.memoizedIsInitialized = 0;
					return initialized;
				}
			}

			this.memoizedIsInitialized = 1;
			initialized = true;
		} else if (memo == 1) {
			initialized = true;
		}

		return initialized;
	}

	@Override
	public final int b() {
		int size = this.memoizedSerializedSize;
		if (size == -1) {
			size = 0;

			for (int i = 0; i < this.items.size(); ++i) {
				size += com.a.a.g.d(1, (dw) this.items.get(i));
			}

			if ((this.bitField & 1) == 1) {
				size += com.a.a.g.b(2, this.getNameBytes());
			}

			if ((this.bitField & 2) == 2) {
				size += com.a.a.g.d(3, this.version);
			}

			// e_().b() is added after all known fields, and the total is stored in
			// memoizedSerializedSize.
			size = this.e_().b() + size;
			this.memoizedSerializedSize = size;
			return size;
		} else {
			return size;
		}
	}

	@Override
	protected final dg b_() {
		return TaxiProtos.itemListTable;
	}

	/**
	 * Returns the stored list itself, not a copy. Lists from buildPartial and the default empty
	 * list throw UnsupportedOperationException on add.
	 */
	public final List getItems() {
		return this.items;
	}

	public final boolean hasName() {
		return (this.bitField & 1) == 1;
	}

	/**
	 * Same lazy String conversion as Item.getAddress; the stored value becomes a String only when
	 * do_.a(bytes) is true.
	 */
	public final String getName() {
		Object value = this.name;
		if (value instanceof String) {
			return (String) value;
		} else {
			com.a.a.e bytes = (com.a.a.e) value;
			String text = bytes.b();
			if (do_.a(bytes)) {
				this.name = text;
			}

			return text;
		}
	}

	public final boolean hasVersion() {
		return (this.bitField & 2) == 2;
	}

	public final long getVersion() {
		return this.version;
	}

	@Override
	public final dx q() {
		// Builds a fresh builder and merges this into it; mergeItemList returns at once when this
		// is the default instance.
		return ItemListBuilder.access$200().mergeItemList(this);
	}

	@Override
	public final du r() {
		return DEFAULT_INSTANCE;
	}

	@Override
	public final dv s() {
		return ItemListBuilder.access$200();
	}
}
