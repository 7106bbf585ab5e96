/*
 * Declares no members of its own; RequestType keeps one instance as internalValueMap.
 */
package com.telvidex.taxi;

import com.a.a.dq;

final class RequestTypeMap implements dq {
}
