// Stand-in for Baidu's speech synthesizer, a native TTS engine with a key service, which can't be had
// here. Nothing is heard: each text given to speak() is kept (getSpokenTexts()) and queued, and the
// texts are "spoken" one after another on the main looper, calling the listener for each with
// onSynthesizeStart, onSynthesizeFinish, onSpeechStart, onSpeechProgressChanged (characters spoken),
// then SPEECH_MS later onSpeechFinish. pause() holds the queue, resume() goes on, stop() drops it,
// release() drops it and the listener. auth() is refused (there is no key service) and changes
// nothing else; the app id, keys and parameters are taken and ignored.
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "speaker";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_HIGH_SPEED_NETWORK = "high_speed_network";

    /** How long one text takes to speak. */
    private static final long SPEECH_MS = 500;

    private static SpeechSynthesizer instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable step = this::step;
    private final List<String> spokenTexts = new ArrayList<>();
    private final Deque<Utterance> queue = new ArrayDeque<>();
    private SpeechSynthesizerListener listener;
    private boolean paused;
    private int nextId;

    private static class Utterance {
        final String id;
        final String text;
        boolean started;

        Utterance(String id, String text) {
            this.id = id;
            this.text = text;
        }
    }

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public void setAppId(String appId) {
    }

    public void setApiKey(String apiKey, String secretKey) {
    }

    /** Always false: there is no key service here. */
    public boolean auth(TtsMode mode) {
        return false;
    }

    public void setParam(String key, String value) {
    }

    public int initTts(TtsMode mode) {
        return 0;
    }

    /** Queues the text for speaking; 0 means accepted. */
    public int speak(String text) {
        spokenTexts.add(text);
        queue.add(new Utterance(String.valueOf(nextId++), text));
        schedule();
        return 0;
    }

    /** Synthesises without playing: onSynthesizeStart and onSynthesizeFinish on the main looper. */
    public int synthesize(String text) {
        String id = String.valueOf(nextId++);
        handler.post(() -> {
            if (listener != null) {
                listener.onSynthesizeStart(id);
                listener.onSynthesizeFinish(id);
            }
        });
        return 0;
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(step);
    }

    public void resume() {
        paused = false;
        schedule();
    }

    public void stop() {
        queue.clear();
        handler.removeCallbacks(step);
    }

    public void release() {
        stop();
        paused = false;
        listener = null;
    }

    /** Every text given to speak(), in order. */
    public List<String> getSpokenTexts() {
        return Collections.unmodifiableList(new ArrayList<>(spokenTexts));
    }

    private void schedule() {
        Utterance head = queue.peek();
        if (head == null || paused || handler.hasCallbacks(step)) {
            return;
        }
        handler.postDelayed(step, head.started ? SPEECH_MS : 0);
    }

    private void step() {
        Utterance head = queue.peek();
        if (head == null || paused) {
            return;
        }
        if (!head.started) {
            head.started = true;
            if (listener != null) {
                listener.onSynthesizeStart(head.id);
                listener.onSynthesizeFinish(head.id);
                listener.onSpeechStart(head.id);
                listener.onSpeechProgressChanged(head.id, head.text == null ? 0 : head.text.length());
            }
        } else {
            queue.remove(head);
            if (listener != null) {
                listener.onSpeechFinish(head.id);
            }
        }
        schedule();
    }
}
