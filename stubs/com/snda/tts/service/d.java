// Stands in for the TTS engine's broadcast names (com.snda.tts.service.d); a plain stand-in. a-d are the "type" extra of
// the status broadcast sent for each text; e and f are the actions broadcast when the engine is ready or has failed.
package com.snda.tts.service;

public final class d {
    public static final String a = "start";
    public static final String b = "done";
    public static final String c = "error";
    public static final String d = "stop";
    public static final String e = "com.snda.tts.service.READY";
    public static final String f = "com.snda.tts.service.FAILED";
}
