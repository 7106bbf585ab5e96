// Stands in for the outside protobuf runtime (com.a.a), which is not in the tree; the wire work is done by protobuf-java.
package com.a.a;

import java.io.IOException;

/** Generated message base (GeneratedMessage). */
public abstract class cy implements du {

	/** alwaysUseFieldBuilders */
	public static boolean a;

	private final et unknownFields;

	protected cy() {
		unknownFields = et.EMPTY;
	}

	protected cy(cz builder) {
		unknownFields = builder.e_();
	}

	public et e_() {
		return unknownFields;
	}

	public byte[] toByteArray() {
		try {
			byte[] result = new byte[b()];
			g output = new g(result);
			a(output);
			output.out.checkNoSpaceLeft();
			return result;
		} catch (IOException e) {
			throw new RuntimeException("Serializing to a byte array threw an IOException (should never happen).", e);
		}
	}

	/** isInitialized */
	public abstract boolean a();

	protected abstract dv a(db parent);

	protected abstract dg b_();

	/** toBuilder */
	public abstract dx q();

	public abstract du r();

	public abstract dv s();
}
