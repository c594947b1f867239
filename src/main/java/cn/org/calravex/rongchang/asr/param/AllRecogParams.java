/*
 * Extends the common setting list with the language, VAD timeout and volume-callback keys. The
 * super constructor runs first, so fetch also covers KEY_ACCEPT_AUDIO_DATA.
 */
package cn.org.calravex.rongchang.asr.param;

/**
 * 在线识别用到的全部设置项
 */
public class AllRecogParams extends CommonRecogParams {
    /** 识别语言（String） */
    public static final String KEY_LANGUAGE = "asr_language";
    /** 说话停顿多久算结束，毫秒（int） */
    public static final String KEY_VAD_TIMEOUT = "asr_vad_timeout";
    /** 回调音量（boolean） */
    public static final String KEY_ACCEPT_AUDIO_VOLUME = "asr_accept_audio_volume";

    public AllRecogParams() {
        super();
        stringParams.add(KEY_LANGUAGE);
        intParams.add(KEY_VAD_TIMEOUT);
        boolParams.add(KEY_ACCEPT_AUDIO_VOLUME);
    }
}
