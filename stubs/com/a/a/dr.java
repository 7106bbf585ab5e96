// Stands in for the outside protobuf runtime (com.a.a), which is not in the tree; the wire work is done by protobuf-java.
package com.a.a;

import java.io.IOException;

/** A malformed or incomplete message (InvalidProtocolBufferException). */
public class dr extends com.google.protobuf.InvalidProtocolBufferException {
	private static final long serialVersionUID = 1L;

	public dr(String description) {
		super(description);
	}

	dr(IOException cause) {
		super(cause);
	}
}
