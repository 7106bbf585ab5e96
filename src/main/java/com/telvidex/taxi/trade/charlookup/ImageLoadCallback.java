/*
 * Receives downloaded bytes, their source URL and the int tag from AvatarDownloadTask.
 */
package com.telvidex.taxi.trade.charlookup;

public interface ImageLoadCallback
{

    public abstract void onImageLoaded(byte abyte0[], String s, int i);
}
