/*
 * Wraps a TextToSpeech engine. initialize must be called before speak, because it stores the
 * context and starts the engine. Engine setup finishes asynchronously in the listener, which tunes
 * the voice and marks the manager ready. Until then speak only logs an error.
 */
package com.peltedex.playnumbers.common;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.peltedex.playnumbers.R;

import java.util.Locale;

/**
 * Wrapper for TTS engine and all configuration
 */
public class TtsManager {
    private TextToSpeech tts;
    /**
     * Set only by the listener on success. Calls to speak made before that are dropped, not
     * queued.
     */
    private boolean ready = false;
    private Context context;

    public void initialize(Context ctx) {
        context = ctx;
        try {
            tts = new TextToSpeech(ctx, initListener);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("TTSManager", ctx.getText(R.string.e_tts_exception).toString());
        }
    }

    public void speak(String words) {
        if(ready) {
            // QUEUE_FLUSH cuts off anything still being spoken, so only the latest text is heard.
            tts.speak(words, TextToSpeech.QUEUE_FLUSH, null);
        } else {
            Log.e("TTSManager", context.getText(R.string.e_tts_init_fail).toString());
        }
    }

    /**
     * Field initializers run at construction, so this listener already exists when initialize
     * passes it to the engine.
     */
    private TextToSpeech.OnInitListener initListener = new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int initStatus) {
                if (initStatus == TextToSpeech.SUCCESS) {
                    int ttsLang = tts.setLanguage(Locale.ENGLISH);
                    tts.setSpeechRate(0.90f); // slow it down (1.0 is default)
                    tts.setPitch(1.5f); // raise pitch (1.0 is default)
                    // Ready is set even when the language check below fails; those outcomes are
                    // only logged.
                    ready = true;

                    if(ttsLang == TextToSpeech.LANG_MISSING_DATA) {
                        Log.e("TTSManager", context.getText(R.string.e_tts_missing_data).toString());
                    } else if (ttsLang == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTSManager", context.getText(R.string.e_tts_lang_not_supported).toString());
                    }
                } else {
                    Log.e("TTSManager",context.getText(R.string.e_tts_init_fail).toString());
                }
            }
    };
}
