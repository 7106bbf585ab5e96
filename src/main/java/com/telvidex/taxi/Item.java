/*
 * Holds an immutable record of two int coordinates, a text description, a TaxiStatus and two long
 * values, each with a presence bit in bitField. Instances come from ItemBuilder through the
 * package constructor, or are the shared DEFAULT_INSTANCE; toBuilder and q() copy one back into a
 * builder. The description field holds either a String or a com.a.a.e, and getAddress and
 * getDescriptionBytes switch it between the two forms lazily. a(output) and b() read only the
 * fields whose bit is set, and a(output) calls b() first so the memoized sum is filled before any
 * field goes out.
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

/**
 * Message with latitudeE6 (1), longitudeE6 (2), description (3), status (4), id (5) and phone (6).
 * bitField bits 1, 2, 4, 8, 16 and 32 mark each of these as present, in that order.
 */
public final class Item extends cy implements ItemOrBuilder {
	int latitudeE6;
	int longitudeE6;
	/**
	 * Holds a String or a com.a.a.e. Whichever of getAddress or getDescriptionBytes ran last
	 * decides the runtime type, so code reading it directly must handle both.
	 */
	Object description;
	TaxiStatus status;
	long id;
	long phone;
	int bitField;
	private byte memoizedIsInitialized;
	/**
	 * b() sums only on its first call and returns this stored value afterwards.
	 */
	private int memoizedSerializedSize;
	private static final Item DEFAULT_INSTANCE = new Item();

	static {
		// The defaults are stored without touching bitField, so on the default instance every
		// has-method returns false while the getters return 0, "", NOT_SHARE and 0L.
		DEFAULT_INSTANCE.latitudeE6 = 0;
		DEFAULT_INSTANCE.longitudeE6 = 0;
		DEFAULT_INSTANCE.description = "";
		DEFAULT_INSTANCE.status = TaxiStatus.NOT_SHARE;
		DEFAULT_INSTANCE.id = 0L;
		DEFAULT_INSTANCE.phone = 0L;
	}

	private Item() {
		this.memoizedIsInitialized = -1;
		this.memoizedSerializedSize = -1;
	}

	private Item(ItemBuilder builder) {
		super(builder);
		this.memoizedIsInitialized = -1;
		this.memoizedSerializedSize = -1;
	}

	Item(ItemBuilder builder, byte unused) {
		this(builder);
	}

	/**
	 * Starts a fresh ItemBuilder and merges prototype into it; q() uses this to turn a message
	 * back into a builder.
	 */
	public static ItemBuilder toBuilder(Item prototype) {
		return createBuilder().mergeFrom(prototype);
	}

	public static Item defaultInstance() {
		return DEFAULT_INSTANCE;
	}

	public static final cb descriptor() {
		return TaxiProtos.itemDescriptor;
	}

	public static ItemBuilder createBuilder() {
		return new ItemBuilder();
	}

	/**
	 * A String description is converted once with com.a.a.e.a and stored back, so later calls from
	 * b() and a(output) reuse that object; a com.a.a.e value is returned as is.
	 */
	private com.a.a.e getDescriptionBytes() {
		Object value = this.description;
		if (value instanceof String) {
			com.a.a.e bytes = com.a.a.e.a((String) value);
			this.description = bytes;
			return bytes;
		} else {
			return (com.a.a.e) value;
		}
	}

	@Override
	protected final dv a(db parent) {
		return new ItemBuilder(parent, (byte) 0);
	}

	@Override
	public final void a(com.a.a.g output) throws IOException {
		this.b();
		// Fields go out in number order, 1 to 6, each only when its bit is set; for example,
		// bitField 5 passes latitudeE6 as field 1 and the description as field 3, and nothing
		// else.
		if ((this.bitField & 1) == 1) {
			output.a(1, this.latitudeE6);
		}

		if ((this.bitField & 2) == 2) {
			output.a(2, this.longitudeE6);
		}

		if ((this.bitField & 4) == 4) {
			output.a(3, this.getDescriptionBytes());
		}

		if ((this.bitField & 8) == 8) {
			// status is written as its number from y_(), not as its ordinal.
			output.b(4, this.status.y_());
		}

		if ((this.bitField & 16) == 16) {
			output.b(5, this.id);
		}

		if ((this.bitField & 32) == 32) {
			output.b(6, this.phone);
		}

		this.e_().a(output);
	}

	@Override
	public final boolean a() {
		// Requires both latitudeE6 and longitudeE6; the other fields are optional. bitField 3 gives true and
		// bitField 1 gives false. The result is memoized as 1 or 0, and -1 means not yet checked.
		boolean initialized = true;
		byte memo = this.memoizedIsInitialized;
		if (memo != -1) {
			if (memo != 1) {
				initialized = false;
			}
		} else if (!this.hasLatitudeE6()) {
			this.memoizedIsInitialized = 0;
			initialized = false;
		} else if (!this.hasLongitudeE6()) {
			this.memoizedIsInitialized = 0;
			initialized = false;
		} else {
			this.memoizedIsInitialized = 1;
		}

		return initialized;
	}

	@Override
	public final int b() {
		// Example: with bitField 3 the sum is g.c(1, latitudeE6) + g.c(2, longitudeE6) + e_().b();
		// the status term uses y_(), as a(output) does.
		int size = this.memoizedSerializedSize;
		if (size == -1) {
			size = 0;
			if ((this.bitField & 1) == 1) {
				size = com.a.a.g.c(1, this.latitudeE6) + 0;
			}

			if ((this.bitField & 2) == 2) {
				size += com.a.a.g.c(2, this.longitudeE6);
			}

			if ((this.bitField & 4) == 4) {
				size += com.a.a.g.b(3, this.getDescriptionBytes());
			}

			if ((this.bitField & 8) == 8) {
				size += com.a.a.g.d(4, this.status.y_());
			}

			if ((this.bitField & 16) == 16) {
				size += com.a.a.g.d(5, this.id);
			}

			// The phone term and e_().b() are added in one step; e_().b() is added even when
			// bitField is 0.
			size = ((this.bitField & 32) == 32 ? size + com.a.a.g.d(6, this.phone) : size) + this.e_().b();
			this.memoizedSerializedSize = size;
		}

		return size;
	}

	@Override
	protected final dg b_() {
		return TaxiProtos.itemTable;
	}

	public final boolean hasLatitudeE6() {
		return (this.bitField & 1) == 1;
	}

	/**
	 * Check hasLatitudeE6 to tell a set 0 from an absent value; the same holds for every getter
	 * below.
	 */
	public final int getLatitudeE6() {
		return this.latitudeE6;
	}

	public final boolean hasLongitudeE6() {
		return (this.bitField & 2) == 2;
	}

	public final int getLongitudeE6() {
		return this.longitudeE6;
	}

	public final boolean hasAddress() {
		return (this.bitField & 4) == 4;
	}

	/**
	 * Reads the description field (3). When it holds a com.a.a.e, b() on it gives the String,
	 * which replaces the stored value only when do_.a(bytes) is true; otherwise each call converts
	 * again.
	 */
	public final String getAddress() {
		Object value = this.description;
		if (value instanceof String) {
			return (String) value;
		} else {
			com.a.a.e bytes = (com.a.a.e) value;
			String text = bytes.b();
			if (do_.a(bytes)) {
				this.description = text;
			}

			return text;
		}
	}

	public final boolean hasStatus() {
		return (this.bitField & 8) == 8;
	}

	/**
	 * Returns the stored value whether or not bit 8 is set; use hasStatus to test presence.
	 */
	public final TaxiStatus getStatus() {
		return this.status;
	}

	@Override
	public final dx q() {
		// Copies this message into a new builder through toBuilder, unlike s(), which returns an
		// empty one.
		return toBuilder(this);
	}

	@Override
	public final du r() {
		return DEFAULT_INSTANCE;
	}

	@Override
	public final dv s() {
		return createBuilder();
	}

	public final boolean hasId() {
		return (this.bitField & 16) == 16;
	}

	public final long getId() {
		return this.id;
	}

	public final boolean hasPhone() {
		return (this.bitField & 32) == 32;
	}

	public final long getPhone() {
		return this.phone;
	}
}
