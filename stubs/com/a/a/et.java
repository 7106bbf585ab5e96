// Stands in for the outside protobuf runtime (com.a.a), which is not in the tree; the wire work is done by protobuf-java.
package com.a.a;

import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/** Fields read that the message does not know (UnknownFieldSet); they are written back unchanged. */
public final class et {
	static final et EMPTY = new et(UnknownFieldSet.getDefaultInstance());

	private final UnknownFieldSet fields;

	et(UnknownFieldSet fields) {
		this.fields = fields;
	}

	/** newBuilder(copyFrom) */
	public static eu a(et prototype) {
		return new eu(UnknownFieldSet.newBuilder(prototype.fields));
	}

	/** writeTo */
	public void a(g output) throws IOException {
		fields.writeTo(output.out);
	}

	/** getSerializedSize */
	public int b() {
		return fields.getSerializedSize();
	}

	et merge(et other) {
		return new et(UnknownFieldSet.newBuilder(fields).mergeFrom(other.fields).build());
	}
}
