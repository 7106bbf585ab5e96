/*
 * Retrieves the body of a URL on an AsyncTask worker thread and hands the bytes to a
 * FileSaveCallback together with a key string and a boolean from the constructor. download
 * proceeds only when AppInitializer reports a network connection, reads everything with
 * readStream, and clears the URL from AppInitializer.uniqueSet after success or after any
 * exception. setListener is expected before execute, since the callback is made from the worker
 * thread.
 */
package com.telvidex.taxi.trade.charlookup;

import android.content.Context;
import android.os.AsyncTask;

import com.telvidex.taxi.call.AppInitializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class TradeTask extends AsyncTask
{

    private Context context;
    private boolean flag;
    private String key;
    private FileSaveCallback listener;
    private String url;

    public TradeTask(Context context1, String s, String s1, boolean flag1)
    {
        context = context1;
        url = s;
        key = s1;
        flag = flag1;
    }

    private Void download()
    {
        // No connection means no request and no callback; uniqueSet keeps the URL if it was there.
        if (AppInitializer.isNetworkConnected(context))
        {
            HttpURLConnection httpurlconnection = null;
            try
            {
                httpurlconnection = (HttpURLConnection)(new URL(url)).openConnection();
                httpurlconnection.setConnectTimeout(60000);
                httpurlconnection.setDoInput(true);
                httpurlconnection.connect();
                InputStream inputstream = httpurlconnection.getInputStream();
                byte abyte0[] = readStream(inputstream);
                inputstream.close();
                httpurlconnection.disconnect();
                AppInitializer.uniqueSet.remove(url);
                // Called on the background thread with the full body; key and flag are passed back
                // unchanged.
                listener.onStringFetched(abyte0, key, flag);
            }
            catch (Exception exception)
            {
                // Exceptions are not reported: the URL is dropped from uniqueSet, the connection
                // closed if opened, and the callback skipped.
                AppInitializer.uniqueSet.remove(url);
                if (httpurlconnection != null)
                {
                    httpurlconnection.disconnect();
                }
            }
        }
        return null;
    }

    /**
     * Buffers the stream 512 bytes at a time until read returns -1, then returns all collected
     * bytes.
     */
    private static byte[] readStream(InputStream inputstream)
        throws IOException
    {
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        byte abyte0[] = new byte[512];
        do
        {
            int i = inputstream.read(abyte0, 0, 512);
            if (i != -1)
            {
                bytearrayoutputstream.write(abyte0, 0, i);
                bytearrayoutputstream.flush();
            } else
            {
                return bytearrayoutputstream.toByteArray();
            }
        } while (true);
    }

    public final void setListener(FileSaveCallback filesavecallback)
    {
        listener = filesavecallback;
    }

    protected final Object doInBackground(Object aobj[])
    {
        return download();
    }
}
