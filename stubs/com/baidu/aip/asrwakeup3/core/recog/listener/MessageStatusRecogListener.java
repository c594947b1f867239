// Stand-in for the message listener of Baidu's speech-recognition demo module ("core"), which runs
// over a native recogniser that can't be had here. MyRecognizer reports each stage of a session to it,
// and it passes each on to the app's handler as a Message whose obj is never null: a status text
// "[asr.<stage>] ..." for the stages, and the final result as the plain String with what == 1000.
// "[asr.exit] ..." is always the last message of a session.
package com.baidu.aip.asrwakeup3.core.recog.listener;

import android.os.Handler;

public class MessageStatusRecogListener {
    private static final int STATUS_READY = 1;
    private static final int STATUS_SPEAKING = 2;
    private static final int STATUS_RECOGNITION = 3;
    private static final int STATUS_EXIT = 4;
    private static final int STATUS_FINAL_RESULT = 1000;

    private final Handler handler;

    public MessageStatusRecogListener(Handler handler) {
        this.handler = handler;
    }

    public void onAsrReady() {
        send(STATUS_READY, "[asr.ready] ready, speak now");
    }

    public void onAsrBegin() {
        send(STATUS_SPEAKING, "[asr.begin] speech detected");
    }

    public void onAsrEnd() {
        send(STATUS_RECOGNITION, "[asr.end] speech ended, recognising");
    }

    public void onAsrFinalResult(String result) {
        send(STATUS_FINAL_RESULT, result);
    }

    public void onAsrExit() {
        send(STATUS_EXIT, "[asr.exit] session finished");
    }

    private void send(int what, String text) {
        handler.obtainMessage(what, text).sendToTarget();
    }
}
