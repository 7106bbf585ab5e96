// Stands in for the outside protobuf runtime (com.a.a), which is not in the tree; the wire work is done by protobuf-java.
package com.a.a;

import java.io.IOException;

/** Message (lite). */
public interface dw {
	/** getSerializedSize */
	int b();

	/** writeTo */
	void a(g output) throws IOException;
}
