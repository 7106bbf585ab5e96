// Stands in for the outside protobuf runtime (com.a.a), which is not in the tree; the wire work is done by protobuf-java.
package com.a.a;

import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/** Builder of unknown fields (UnknownFieldSet.Builder). */
public final class eu {
	private final UnknownFieldSet.Builder builder;

	eu(UnknownFieldSet.Builder builder) {
		this.builder = builder;
	}

	/** mergeVarintField */
	public eu a(int number, int value) {
		builder.mergeVarintField(number, value);
		return this;
	}

	/** build */
	public et b() {
		return new et(builder.build());
	}

	boolean mergeFieldFrom(int tag, f input) throws IOException {
		return builder.mergeFieldFrom(tag, input.in);
	}
}
