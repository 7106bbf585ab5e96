/*
 * Loads one URL off the UI thread and delivers the bytes to a TradeListener along with an int tag,
 * a GeoPoint and a boolean fixed at construction. The fetch in download happens only when
 * AppInitializer reports a network connection; readStream collects the whole body, and the URL is
 * removed from AppInitializer.uniqueSet after a successful read and again in the catch on failure.
 * Call setListener before executing the task, because the listener is invoked from doInBackground.
 */
package com.telvidex.taxi.trade.charlookup;

import android.content.Context;
import android.os.AsyncTask;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.telvidex.taxi.call.AppInitializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ImageLoadTask extends AsyncTask
{

    private boolean flag;
    private Context context;
    private TradeListener listener;
    private GeoPoint point;
    private int tag;
    private String url;

    public ImageLoadTask(Context context1, String s, GeoPoint geopoint, int i, boolean flag)
    {
        this.flag = false;
        context = context1;
        url = s;
        point = geopoint;
        tag = i;
        this.flag = flag;
    }

    private Void download()
    {
        // Without a network connection download returns null and neither the callback nor
        // uniqueSet is touched.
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
                // The GeoPoint, tag and flag go back exactly as the constructor stored them, so
                // the receiver can match the bytes to its request.
                listener.onGeoFetched(abyte0, tag, point, flag);
            }
            catch (Exception exception)
            {
                // Every exception, from the connection, the read or the callback, ends here: it is
                // discarded, the URL leaves uniqueSet and the connection is disconnected if it
                // exists.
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
     * Loops over 512-byte reads, writing each returned count, until -1 marks the end; an empty
     * response gives an empty array.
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

    public final void setListener(TradeListener tradelistener)
    {
        listener = tradelistener;
    }

    protected final Object doInBackground(Object aobj[])
    {
        return download();
    }
}
