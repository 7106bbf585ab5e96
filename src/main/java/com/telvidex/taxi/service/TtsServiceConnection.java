/*
 * Keeps GetMyLocationService's static ttsService in step with the TTS binding: it is set from the
 * binder on connect and cleared on disconnect, so speak calls made while unbound receive null.
 */
package com.telvidex.taxi.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class TtsServiceConnection implements ServiceConnection
{
    final GetMyLocationService service;

    TtsServiceConnection(GetMyLocationService service)
    {
        this.service = service;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder)
    {
        GetMyLocationService.ttsService = com.snda.tts.service.b.a(binder);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name)
    {
        GetMyLocationService.ttsService = null;
    }
}
