// Stands in for the outside protobuf runtime (com.a.a), which is not in the tree; the wire work is done by protobuf-java.
package com.a.a;

/** Builder of a single message field (SingleFieldBuilder). */
public final class ef {
	private du message;
	private final db parent;
	private boolean clean;

	public ef(du message, db parent, boolean isClean) {
		this.message = message;
		this.parent = parent;
		this.clean = isClean;
	}

	/** getMessage */
	public du b() {
		return message;
	}

	/** build */
	public du c() {
		clean = true;
		return message;
	}

	/** setMessage */
	public ef a(du value) {
		// Null is accepted here, while protobuf throws NullPointerException.
		message = value;
		changed();
		return this;
	}

	/** mergeFrom */
	public ef b(du value) {
		cz builder = (cz) ((cy) message).q();
		builder.a(value);
		message = builder.g();
		changed();
		return this;
	}

	private void changed() {
		if (clean && parent != null) {
			parent.a();
			clean = false;
		}
	}
}
