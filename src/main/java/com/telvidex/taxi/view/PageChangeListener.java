/*
 * Single-method callback that hands one int to onPageChanged.
 */
package com.telvidex.taxi.view;

public interface PageChangeListener {
	void onPageChanged(int what);
}
