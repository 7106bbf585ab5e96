package com.telvidex.taxi.database;

/** Called to check the state of a pending request. */
public interface StatusListener {
	/**
	 * Takes no arguments, so an implementation must itself hold the request it checks.
	 */
	void checkStatus();
}
