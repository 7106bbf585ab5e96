// Stands in for the outside protobuf runtime (com.a.a), which is not in the tree; the wire work is done by protobuf-java.
package com.a.a;

import java.io.IOException;

/** Generated message builder base (GeneratedMessage.Builder). */
public abstract class cz extends b {

	private final db parent;
	private db meAsParent;
	private boolean clean;
	private et unknownFields = et.EMPTY;

	protected cz() {
		this(null);
	}

	protected cz(db parent) {
		this.parent = parent;
	}

	/** onBuilt */
	protected void n() {
		if (parent != null) {
			clean = true;
		}
	}

	/** isClean */
	protected boolean p() {
		return clean;
	}

	/** parentForChildren */
	protected db q() {
		if (meAsParent == null) {
			meAsParent = this::s;
		}
		return meAsParent;
	}

	/** onChanged */
	protected void s() {
		if (clean && parent != null) {
			parent.a();
			clean = false;
		}
	}

	public et e_() {
		return unknownFields;
	}

	public void c(et fields) {
		unknownFields = fields;
		s();
	}

	public void d(et fields) {
		unknownFields = unknownFields.merge(fields);
		s();
	}

	/** Keeps or skips one field this message does not know; false on an end-group tag. */
	protected boolean a(f input, eu unknownFields, cv registry, int tag) throws IOException {
		return unknownFields.mergeFieldFrom(tag, input);
	}

	public abstract boolean a();

	public abstract dv c(du other);

	public abstract cb c_();

	protected abstract dg d_();

	/** buildPartial */
	public abstract du g();

	/** clone */
	public abstract cz h();

	public abstract dw i();

	/** build */
	public abstract du j();

	public abstract du r();
}
