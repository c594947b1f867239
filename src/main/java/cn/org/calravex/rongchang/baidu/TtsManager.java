/*
 * Holds one shared SpeechSynthesizer in a lazily created singleton and forwards text and playback
 * calls to it. The synthesizer must be handed in through setSpeechSynthesizer first. Without it,
 * speak, speakYuyin, stop and release quietly do nothing, while synthesize, pause, resume and
 * setSpeechSynthesizerListener dereference it directly and throw.
 */
package cn.org.calravex.rongchang.baidu;

import android.text.TextUtils;
import android.util.Log;

import cn.org.calravex.rongchang.TianjinAccessibilityApplication;
import cn.org.calravex.rongchang.base.SharedPreferencesManager;

import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.orhanobut.logger.Logger;

public class TtsManager {
    private static TtsManager ttsManager;
    private SpeechSynthesizer mSpeechSynthesizer;

    public static TtsManager getInstance() {
        if (ttsManager == null)
            ttsManager = new TtsManager();
        return ttsManager;
    }

    public void setSpeechSynthesizer(SpeechSynthesizer speechSynthesizer) {
        mSpeechSynthesizer = speechSynthesizer;
    }

    public void synthesize(String text) {
        // The engine's return code is only logged, not returned to the caller.
        int result = mSpeechSynthesizer.synthesize(text);
        Logger.d("语音合成结果：" + result);
    }

    public void speak(String text) {
        if (mSpeechSynthesizer != null)
            mSpeechSynthesizer.speak(text);
    }

    /**
     * Speaks only when the language setting in the default preferences file is true and the text
     * is non-empty. The setting defaults to false, so nothing is spoken until it has been saved as
     * true; otherwise a log line is written.
     */
    public void speakYuyin(String text) {
        SharedPreferencesManager manager = new SharedPreferencesManager(TianjinAccessibilityApplication.getInstance().getApplicationContext());
        manager.getBoolean(SharedPreferencesManager.KEY_CommonSetting_Language);
        if (manager.getBoolean(SharedPreferencesManager.KEY_CommonSetting_Language)&&!TextUtils.isEmpty(text)) {
            if (mSpeechSynthesizer != null)
                mSpeechSynthesizer.speak(text);
        }else{
            Log.e("test","false");
        }
    }



    public void pause() {
        mSpeechSynthesizer.pause();
    }

    public void resume() {
        mSpeechSynthesizer.resume();
    }

    public void stop() {
        if (mSpeechSynthesizer != null)
            mSpeechSynthesizer.stop();
    }

    public void release() {
        if (mSpeechSynthesizer != null)
            mSpeechSynthesizer.release();
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener speechSynthesizerListener) {
        mSpeechSynthesizer.setSpeechSynthesizerListener(speechSynthesizerListener);
    }
}
