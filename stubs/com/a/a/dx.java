// Stands in for the outside protobuf runtime (com.a.a), which is not in the tree; the wire work is done by protobuf-java.
package com.a.a;

import java.io.IOException;

/** Message builder (lite). */
public interface dx {
	/** mergeFrom(CodedInputStream, ExtensionRegistryLite) */
	dx b(f input, cv registry) throws IOException;
}
