// Stands in for the outside protobuf runtime (com.a.a), which is not in the tree; the wire work is done by protobuf-java.
package com.a.a;

/** Internal helpers. */
public final class do_ {
	private do_() {
	}

	/** isValidUtf8 */
	public static boolean a(e bytes) {
		return bytes.bytes.isValidUtf8();
	}
}
