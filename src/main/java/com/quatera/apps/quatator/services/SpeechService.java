/*
 * Runs as a started, unbound service that turns each start's text into speech. It creates the
 * engine once and shares the latest text and the readiness flag between onStartCommand and the
 * engine's init callback.
 */
package com.quatera.apps.quatator.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;

// Speaks the "SPEECH" extra of each start. Text that arrives before the engine is ready is
// spoken once it is.
public class SpeechService extends Service implements TextToSpeech.OnInitListener {

    /**
     * Each start overwrites text, so if several starts arrive before init, only the last text is
     * spoken.
     */
    private TextToSpeech textToSpeech;
    private boolean ready;
    private String text;

    @Override
    public void onCreate() {
        super.onCreate();
        textToSpeech = new TextToSpeech(this, this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        text = intent.getStringExtra("SPEECH");
        if (ready) {
            speak();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onInit(int status) {
        // A failed init leaves ready false, so every later start only stores its text.
        ready = status == TextToSpeech.SUCCESS;
        if (ready && text != null) {
            speak();
        }
    }

    private void speak() {
        // QUEUE_FLUSH drops whatever is still being spoken, so a new warning cuts off the previous
        // one.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "SPEECH");
    }

    @Override
    public void onDestroy() {
        textToSpeech.stop();
        textToSpeech.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null means no client can bind; the service is reached only through startService.
        return null;
    }
}
