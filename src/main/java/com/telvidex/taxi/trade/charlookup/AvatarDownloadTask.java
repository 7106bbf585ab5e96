/*
 * Downloads the whole body of one URL on an AsyncTask worker thread and passes the bytes, the URL
 * and an int tag to an ImageLoadCallback. doInBackground calls download, which runs only if
 * AppInitializer reports a network connection, reads the stream through readStream, and removes
 * the URL from AppInitializer.uniqueSet whether the fetch succeeds or throws. setListener has to
 * be called before execute, because download calls the callback on the worker thread right after
 * the read.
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

public final class AvatarDownloadTask extends AsyncTask
{

    private Context context;
    private ImageLoadCallback listener;
    private int tag;
    private String url;

    public AvatarDownloadTask(Context context1, String s, int i)
    {
        context = context1;
        url = s;
        tag = i;
    }

    private Void download()
    {
        // With no connection this returns null at once: no request, no callback, and uniqueSet is
        // left as it was.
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
                listener.onImageLoaded(abyte0, url, tag);
            }
            catch (Exception exception)
            {
                // Any exception, including one thrown by the callback, is swallowed here; the URL
                // still leaves uniqueSet and the connection is closed if it was opened, but the
                // callback does not run.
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
     * Copies the stream in chunks of up to 512 bytes until read returns -1; an empty body gives a
     * zero-length array, and a 1200-byte body typically arrives as 512 + 512 + 176.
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

    public final void setListener(ImageLoadCallback imageloadcallback)
    {
        listener = imageloadcallback;
    }

    protected final Object doInBackground(Object aobj[])
    {
        return download();
    }
}
