// Stands in for the TTS engine's service (com.snda.tts.service.TtsService, bound with the action of that name); a plain
// stand-in: it hands the texts on to Android's TextToSpeech (Chinese) and reports each text's start and end, as d.a-d.d,
// with a broadcast of the action its caller gave, within the app's package.
package com.snda.tts.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TtsService extends Service implements TextToSpeech.OnInitListener {
    private final Map<String, String> actions = new HashMap<String, String>();
    private final List<String[]> waiting = new ArrayList<String[]>();
    private TextToSpeech tts;
    private long lastId;

    private final b binder = new b() {
        public long a(String text, String action) {
            return speak(text, action);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        tts = new TextToSpeech(this, this);
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            public void onStart(String utteranceId) {
                report(utteranceId, d.a, false);
            }

            public void onDone(String utteranceId) {
                report(utteranceId, d.b, true);
            }

            public void onError(String utteranceId) {
                report(utteranceId, d.c, true);
            }

            public void onStop(String utteranceId, boolean interrupted) {
                report(utteranceId, d.d, true);
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        tts.shutdown();
        super.onDestroy();
    }

    /** Texts asked for before the engine was ready are spoken once it is. */
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            tts.setLanguage(Locale.CHINESE);
            sendBroadcast(new Intent(d.e).setPackage(getPackageName()));
            synchronized (this) {
                for (String[] text : waiting) {
                    tts.speak(text[1], TextToSpeech.QUEUE_ADD, null, text[0]);
                }
                waiting.clear();
            }
        } else {
            sendBroadcast(new Intent(d.f).setPackage(getPackageName()));
        }
    }

    private synchronized long speak(String text, String action) {
        long id = ++lastId;
        String utteranceId = String.valueOf(id);
        actions.put(utteranceId, action);
        if (tts.speak(text, TextToSpeech.QUEUE_ADD, null, utteranceId) != TextToSpeech.SUCCESS) {
            waiting.add(new String[] { utteranceId, text });
        }
        return id;
    }

    private void report(String utteranceId, String type, boolean ended) {
        String action;
        synchronized (this) {
            action = ended ? actions.remove(utteranceId) : actions.get(utteranceId);
        }
        if (action != null) {
            sendBroadcast(new Intent(action).setPackage(getPackageName()).putExtra("type", type)
                    .putExtra("id", Long.parseLong(utteranceId)));
        }
    }
}
