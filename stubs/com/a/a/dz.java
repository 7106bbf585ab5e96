// Stands in for the outside protobuf runtime (com.a.a), which is not in the tree; the wire work is done by protobuf-java.
package com.a.a;

/** Implemented by messages and their builders (MessageOrBuilder). */
public interface dz {
}
