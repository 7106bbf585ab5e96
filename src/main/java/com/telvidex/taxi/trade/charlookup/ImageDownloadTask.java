/*
 * Fetches one URL in the background and returns its bytes through an ImageCallback, together with
 * two ints the constructor stored and passes back unchanged. download does the work only when
 * AppInitializer reports a network connection; it reads the full body with readStream and removes
 * the URL from AppInitializer.uniqueSet on success and on any exception. The listener must be set
 * before the task executes, since it is called from the worker thread.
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

public final class ImageDownloadTask extends AsyncTask
{

    private Context context;
    private int firstValue;
    private ImageCallback listener;
    private int secondValue;
    private String url;

    public ImageDownloadTask(Context context1, String s, int i, int j)
    {
        context = context1;
        url = s;
        firstValue = i;
        secondValue = j;
    }

    private Void download()
    {
        // Offline, nothing is fetched, no callback fires and uniqueSet is not changed.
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
                // The callback runs on the AsyncTask worker thread, not the UI thread.
                listener.onIntPairFetched(abyte0, firstValue, secondValue);
            }
            catch (Exception exception)
            {
                // On any failure, including an exception from the callback, the URL is removed
                // from uniqueSet and the open connection is closed; the exception is dropped.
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
     * Reads up to 512 bytes per call and appends them until read signals end of stream with -1;
     * the result is every byte of the body.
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

    public final void setListener(ImageCallback imagecallback)
    {
        listener = imagecallback;
    }

    protected final Object doInBackground(Object aobj[])
    {
        return download();
    }
}
