/*
 * Receives downloaded bytes with the two ints an ImageDownloadTask was built with.
 */
package com.telvidex.taxi.trade.charlookup;

public interface ImageCallback
{

    public abstract void onIntPairFetched(byte abyte0[], int i, int j);
}
