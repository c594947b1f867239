// Stand-in for part of Baidu's driving-navigation SDK, a native navigation engine that can't be had here:
// the guidance voice. Nothing is heard: each prompt goes to the app's listener (onPlayStart, then
// onPlayEnd with the prompt) and to its handler (MSG_PLAY_START, then MSG_PLAY_END with the prompt).
package com.baidu.navisdk.adapter;

import android.content.Context;
import android.os.Handler;

class NaviTTSManager implements IBNTTSManager {
    static final int MSG_PLAY_START = 1;
    static final int MSG_PLAY_END = 2;

    private IOnTTSPlayStateChangedListener listener;
    private Handler handler;

    @Override
    public void initTTS(Context context, String sdcardDir, String appFolderName, String ttsAppId) {
    }

    @Override
    public void setOnTTSStateChangedListener(IOnTTSPlayStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnTTSStateChangedHandler(Handler handler) {
        this.handler = handler;
    }

    void play(String text) {
        if (listener != null) {
            listener.onPlayStart();
            listener.onPlayEnd(text);
        }
        if (handler != null) {
            handler.sendEmptyMessage(MSG_PLAY_START);
            handler.obtainMessage(MSG_PLAY_END, text).sendToTarget();
        }
    }
}
