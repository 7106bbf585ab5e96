package com.telvidex.taxi.trade.callback;

public interface TradeCallback
{

    /**
     * Receives the bytes, the text and the value.
     */
    public abstract void onResult(byte abyte0[], String s, int i);
}
