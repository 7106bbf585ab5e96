// Stands in for the outside protobuf runtime (com.a.a), which is not in the tree; the wire work is done by protobuf-java.
package com.a.a;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Builder of a repeated message field (RepeatedFieldBuilder). */
public final class eb {
	private List messages;
	private boolean mutable;
	private db parent;
	private boolean clean;

	public eb(List messages, boolean isMessagesListMutable, db parent, boolean isClean) {
		this.messages = messages;
		this.mutable = isMessagesListMutable;
		this.parent = parent;
		this.clean = isClean;
	}

	public du a(int index) {
		return (du) messages.get(index);
	}

	public int c() {
		return messages.size();
	}

	public boolean d() {
		return messages.isEmpty();
	}

	public eb a(du message) {
		ensureMutable();
		messages.add(message);
		changed();
		return this;
	}

	public eb a(Iterable values) {
		ensureMutable();
		for (Object value : values) {
			// A null element is added here, while protobuf's builder rejects it with a
			// NullPointerException.
			messages.add(value);
		}
		changed();
		return this;
	}

	/** build: the list is frozen and shared with the message. */
	public List e() {
		clean = true;
		if (mutable) {
			messages = Collections.unmodifiableList(messages);
			mutable = false;
		}
		return messages;
	}

	/** dispose */
	public void b() {
		parent = null;
	}

	private void ensureMutable() {
		if (!mutable) {
			messages = new ArrayList(messages);
			mutable = true;
		}
	}

	private void changed() {
		if (clean && parent != null) {
			parent.a();
			clean = false;
		}
	}
}
