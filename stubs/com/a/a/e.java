// Stands in for the outside protobuf runtime (com.a.a), which is not in the tree; the wire work is done by protobuf-java.
package com.a.a;

import com.google.protobuf.ByteString;

/** Immutable bytes (ByteString). */
public final class e {
	final ByteString bytes;

	e(ByteString bytes) {
		this.bytes = bytes;
	}

	/** copyFromUtf8 */
	public static e a(String text) {
		return new e(ByteString.copyFromUtf8(text));
	}

	/** toStringUtf8 */
	public String b() {
		return bytes.toStringUtf8();
	}
}
