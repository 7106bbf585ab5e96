package com.telvidex.taxi;

import com.a.a.dz;

/**
 * Marker type shared by Item and TaxiInfoBuilder.
 */
public interface TaxiInfoOrBuilder extends dz {
}
