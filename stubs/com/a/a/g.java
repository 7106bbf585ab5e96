// Stands in for the outside protobuf runtime (com.a.a), which is not in the tree; the wire work is done by protobuf-java.
package com.a.a;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;

/** Writes the wire format (CodedOutputStream), and computes the sizes of fields. */
public final class g {
	final CodedOutputStream out;

	g(byte[] buffer) {
		out = CodedOutputStream.newInstance(buffer);
	}

	/** writeInt32 */
	public void a(int number, int value) throws IOException {
		out.writeInt32(number, value);
	}

	/** writeBytes */
	public void a(int number, e value) throws IOException {
		out.writeBytes(number, value.bytes);
	}

	/** writeEnum */
	public void b(int number, int value) throws IOException {
		out.writeEnum(number, value);
	}

	/** writeInt64 */
	public void b(int number, long value) throws IOException {
		out.writeInt64(number, value);
	}

	/** writeMessage */
	public void b(int number, dw message) throws IOException {
		out.writeTag(number, WireFormat.WIRETYPE_LENGTH_DELIMITED);
		out.writeUInt32NoTag(message.b());
		message.a(this);
	}

	/** computeInt32Size */
	public static int c(int number, int value) {
		return CodedOutputStream.computeInt32Size(number, value);
	}

	/** computeEnumSize */
	public static int d(int number, int value) {
		return CodedOutputStream.computeEnumSize(number, value);
	}

	/** computeInt64Size */
	public static int d(int number, long value) {
		return CodedOutputStream.computeInt64Size(number, value);
	}

	/** computeMessageSize */
	public static int d(int number, dw message) {
		int size = message.b();
		return CodedOutputStream.computeTagSize(number) + CodedOutputStream.computeUInt32SizeNoTag(size) + size;
	}

	/** computeBytesSize */
	public static int b(int number, e value) {
		return CodedOutputStream.computeBytesSize(number, value.bytes);
	}

	/** computeInt64SizeNoTag */
	public static int e(long value) {
		return CodedOutputStream.computeInt64SizeNoTag(value);
	}
}
