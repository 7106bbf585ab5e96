// Stands in for the TTS engine's service interface (com.snda.tts.service.a, spelt a_2 by the code); a plain stand-in.
// a(text, action) queues the text for speaking and returns its id; the engine then broadcasts `action` with the extras
// "type" (d.a started, d.b done, d.c error, d.d stopped) and "id".
package com.snda.tts.service;

import android.os.IInterface;

public interface a_2 extends IInterface {
    long a(String text, String action);
}
