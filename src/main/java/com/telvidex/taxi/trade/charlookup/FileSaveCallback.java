/*
 * Receives a downloaded byte array with the key string and flag a TradeTask holds.
 */
package com.telvidex.taxi.trade.charlookup;

public interface FileSaveCallback
{

    public abstract void onStringFetched(byte abyte0[], String s, boolean flag);
}
