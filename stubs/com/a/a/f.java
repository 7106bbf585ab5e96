// Stands in for the outside protobuf runtime (com.a.a), which is not in the tree; the wire work is done by protobuf-java.
package com.a.a;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;

/** Reads the wire format (CodedInputStream). */
public final class f {
	final CodedInputStream in;

	f(byte[] data) {
		in = CodedInputStream.newInstance(data);
	}

	/** readTag: 0 at the end of the input */
	public int a() throws IOException {
		return in.readTag();
	}

	/** readInt64 */
	public long d() throws IOException {
		return in.readInt64();
	}

	/** readInt32 */
	public int e() throws IOException {
		return in.readInt32();
	}

	/** readBytes */
	public e j() throws IOException {
		return new e(in.readBytes());
	}

	/** readEnum */
	public int l() throws IOException {
		return in.readEnum();
	}

	/** readMessage: a length, then the message merged into the builder */
	public void a(dx builder, cv registry) throws IOException {
		// There is no nesting depth limit here, unlike protobuf, which throws past its recursion
		// limit.
		int length = in.readRawVarint32();
		int oldLimit = in.pushLimit(length);
		builder.b(this, registry);
		in.checkLastTagWas(0);
		in.popLimit(oldLimit);
	}

	/** readRawVarint32 */
	public int m() throws IOException {
		return in.readRawVarint32();
	}

	/** pushLimit */
	public int c(int byteLimit) throws IOException {
		return in.pushLimit(byteLimit);
	}

	/** getBytesUntilLimit */
	public int q() {
		return in.getBytesUntilLimit();
	}

	/** popLimit */
	public void d(int oldLimit) {
		in.popLimit(oldLimit);
	}
}
