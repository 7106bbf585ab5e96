/*
 * Empty interface: it declares no members and only extends dz.
 */
package com.telvidex.taxi;

import com.a.a.dz;

public interface TaxiInfoGroupOrBuilder extends dz {
}
