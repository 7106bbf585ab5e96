/*
 * Marker interface extending dz, implemented by RequestBuilder.
 */
package com.telvidex.taxi;

import com.a.a.dz;

public interface RequestOrBuilder extends dz {
}
