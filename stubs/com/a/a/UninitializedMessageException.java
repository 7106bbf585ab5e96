// Stands in for the outside protobuf runtime (com.a.a), which is not in the tree; the wire work is done by protobuf-java.
package com.a.a;

/** Thrown by build() when a message lacks required fields. */
public final class UninitializedMessageException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	UninitializedMessageException(du message) {
		// Names no missing fields, unlike protobuf.
		super("Message of type " + message.getClass().getName() + " is missing required fields.");
	}

	/** asInvalidProtocolBufferException */
	public dr a() {
		return new dr(getMessage());
	}
}
