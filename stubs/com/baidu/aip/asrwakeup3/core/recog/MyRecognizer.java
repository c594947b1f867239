// Stand-in for the recogniser of Baidu's speech-recognition demo module ("core"), which drives a
// native engine and the microphone, neither of which can be had here. A session started with
// start() reports ready and speech begun to the listener at once, "listens" for LISTEN_MS, then
// reports speech ended, the final result and exit. The result is the "result" entry of
// asr.properties on the class path (stubs/asr.properties). stop() ends the listening now and still
// gives the result; cancel() ends the session with exit only; release() cancels.
package com.baidu.aip.asrwakeup3.core.recog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.aip.asrwakeup3.core.recog.listener.MessageStatusRecogListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;

public class MyRecognizer {
    private static final long LISTEN_MS = 1500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finish = this::finish;
    private final MessageStatusRecogListener listener;
    private boolean running;

    public MyRecognizer(Context context, MessageStatusRecogListener listener) {
        this.listener = listener;
    }

    /** There is no offline engine to load: the result comes from asr.properties. */
    public void loadOfflineEngine(Map<String, Object> params) {
    }

    /** Starts a session; one still running is dropped without a word. */
    public void start(Map<String, Object> params) {
        handler.removeCallbacks(finish);
        running = true;
        listener.onAsrReady();
        listener.onAsrBegin();
        handler.postDelayed(finish, LISTEN_MS);
    }

    public void stop() {
        if (running) {
            handler.removeCallbacks(finish);
            finish();
        }
    }

    public void cancel() {
        if (running) {
            handler.removeCallbacks(finish);
            running = false;
            listener.onAsrExit();
        }
    }

    public void release() {
        cancel();
    }

    private void finish() {
        running = false;
        listener.onAsrEnd();
        listener.onAsrFinalResult(readResult());
        listener.onAsrExit();
    }

    private static String readResult() {
        Properties settings = new Properties();
        try (InputStream in = MyRecognizer.class.getResourceAsStream("/asr.properties")) {
            if (in != null) {
                settings.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return settings.getProperty("result", "");
    }
}
