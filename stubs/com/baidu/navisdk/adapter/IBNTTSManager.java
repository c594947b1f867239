// Stand-in for part of Baidu's driving-navigation SDK, a native navigation engine that can't be had here:
// the guidance voice. The stand-in says nothing aloud; it reports each prompt to the listener and
// the handler the app sets.
package com.baidu.navisdk.adapter;

import android.content.Context;
import android.os.Handler;

public interface IBNTTSManager {
    void initTTS(Context context, String sdcardDir, String appFolderName, String ttsAppId);

    void setOnTTSStateChangedListener(IOnTTSPlayStateChangedListener listener);

    void setOnTTSStateChangedHandler(Handler handler);

    interface IOnTTSPlayStateChangedListener {
        void onPlayStart();

        void onPlayEnd(String text);

        void onPlayError(int code, String msg);
    }
}
