// Stands in for the TTS engine's binder class (com.snda.tts.service.b); a plain stand-in: the engine's binder, and
// b.a(IBinder) that gives the a_2 interface of a bound engine (the stand-in engine runs in the app's own process).
package com.snda.tts.service;

import android.os.Binder;
import android.os.IBinder;

public abstract class b extends Binder implements a_2 {
    static final String DESCRIPTOR = "com.snda.tts.service.a_2";

    public b() {
        attachInterface(this, DESCRIPTOR);
    }

    public static a_2 a(IBinder binder) {
        return binder == null ? null : (a_2) binder.queryLocalInterface(DESCRIPTOR);
    }

    public IBinder asBinder() {
        return this;
    }
}
