/*
 * Marker interface extending dz, shared by ItemList and ItemListBuilder.
 */
package com.telvidex.taxi;

import com.a.a.dz;

public interface ItemListOrBuilder extends dz {
}
