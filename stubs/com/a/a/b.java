// Stands in for the outside protobuf runtime (com.a.a), which is not in the tree; the wire work is done by protobuf-java.
package com.a.a;

import java.io.IOException;

/** Message builder base (AbstractMessage.Builder). */
public abstract class b implements dv {

	public abstract b a(f input, cv registry) throws IOException;

	/** Merges another message; without descriptors only a message of the builder's own type can be merged, and that is done by the subclass. */
	public b a(du other) {
		// Always throws here, unlike protobuf, which merges by descriptor.
		throw new IllegalArgumentException("mergeFrom(Message) can only merge messages of the same type.");
	}

	/** Merges a whole message given in its wire form. */
	public b a(byte[] data) throws dr {
		try {
			f input = new f(data);
			a(input, cv.EMPTY);
			input.in.checkLastTagWas(0);
			return this;
		} catch (dr e) {
			throw e;
		} catch (com.google.protobuf.InvalidProtocolBufferException e) {
			throw new dr(e);
		} catch (IOException e) {
			throw new RuntimeException("Reading from a byte array threw an IOException (should never happen).", e);
		}
	}

	/** The exception that build() throws for a message lacking required fields. */
	public static UninitializedMessageException b(du message) {
		return new UninitializedMessageException(message);
	}
}
