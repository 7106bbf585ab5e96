package com.telvidex.taxi;

import com.a.a.dz;

/**
 * Marker type shared by Item and ItemBuilder.
 */
public interface ItemOrBuilder extends dz {
}
