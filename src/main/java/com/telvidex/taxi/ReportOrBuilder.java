/*
 * Marker type shared by Report and ReportBuilder; it declares no members of its own.
 */
package com.telvidex.taxi;

import com.a.a.dz;

public interface ReportOrBuilder extends dz {
}
