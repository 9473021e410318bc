/*
 * Starts SpeechService with a text, completes the engine's init by hand, and checks that the text
 * is spoken, that a later start speaks at once, and that destroying the service shuts the engine
 * down.
 */
package com.quatera.apps.quatator.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class SpeechServiceTest {

    @Test
    public void speaksTheTextItIsStartedWithAndReleasesTheEngine() {
        // create runs onCreate, which builds the engine, and startCommand delivers the text before
        // the engine is ready.
        ServiceController<SpeechService> service = Robolectric.buildService(SpeechService.class,
                new Intent().putExtra("SPEECH", "slow down!")).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The shadow engine never calls back by itself, so init is invoked here; it must speak the
        // text that was stored earlier.
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS); // the engine is ready
        assertEquals("slow down!", speech.getLastSpokenText());
        // The engine is now ready, so this start speaks straight from onStartCommand.
        service.withIntent(new Intent().putExtra("SPEECH", "again")).startCommand(0, 2);
        assertEquals("again", speech.getLastSpokenText());

        // destroy runs onDestroy, which must stop and shut down the engine.
        service.destroy();
        assertTrue(speech.isShutdown());
    }
}
