/*
 * Holds the four connectivity outcomes produced by AppInitializer.isNetworkConnected, which treats
 * only ALL_DOWN as offline.
 */
package com.telvidex.taxi.call;

public enum NetworkState {
	ALL_UP, ONLY_WIFI, ONLY_MOBILE, ALL_DOWN
}
