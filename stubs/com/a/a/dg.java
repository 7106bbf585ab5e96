// Stands in for the outside protobuf runtime (com.a.a), which is not in the tree; the wire work is done by protobuf-java.
package com.a.a;

/** Field accessor table of the reflection API, which this stand-in does not offer. */
public final class dg {
	public dg(cb descriptor, String[] camelCaseNames, Class messageClass, Class builderClass) {
	}
}
