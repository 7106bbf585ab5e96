// Stands in for the outside protobuf runtime (com.a.a), which is not in the tree; the wire work is done by protobuf-java.
package com.a.a;

import java.util.Collections;
import java.util.List;

/**
 * File descriptor. This stand-in builds no descriptors (building, serialising and parsing need none),
 * so the assigner is not run and the file has no message types.
 */
public final class cl {

	private cl() {
	}

	public static cl a(String[] data, cl[] dependencies, cm assigner) {
		return new cl();
	}

	public List d() {
		return Collections.emptyList();
	}
}
