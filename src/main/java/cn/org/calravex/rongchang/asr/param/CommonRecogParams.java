/*
 * Registers setting keys by value type. fetch copies into a map only those keys present in the
 * given SharedPreferences, and the recognizer takes that map. Call initSamplePath before fetch if
 * recordings should get an output path.
 */
package cn.org.calravex.rongchang.asr.param;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 语音识别参数：按取值类型登记设置项的键，识别开始时从设置中读出已设置的项。
 */
public class CommonRecogParams {
    /** 保存录音（boolean），为 true 时录音写入样本目录 */
    public static final String KEY_ACCEPT_AUDIO_DATA = "asr_accept_audio_data";
    /** 录音文件路径，由 KEY_ACCEPT_AUDIO_DATA 决定是否传给识别器 */
    public static final String KEY_OUTFILE = "asr_outfile";

    protected String samplePath;
    protected List<String> stringParams = new ArrayList<>();
    protected List<String> intParams = new ArrayList<>();
    protected List<String> boolParams = new ArrayList<>();

    public CommonRecogParams() {
        boolParams.add(KEY_ACCEPT_AUDIO_DATA);
    }

    /**
     * 录音样本目录：应用私有目录下的 asr
     */
    public void initSamplePath(Context context) {
        File dir = new File(context.getFilesDir(), "asr");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        samplePath = dir.getAbsolutePath();
    }

    /**
     * 只取设置过的项，没有设置的项由识别器取默认值
     */
    public Map<String, Object> fetch(SharedPreferences sp) {
        Map<String, Object> map = new HashMap<>();
        for (String key : stringParams) {
            if (sp.contains(key)) {
                // Each key must hold the type of the list it is in; SharedPreferences throws
                // ClassCastException when, for example, an int is stored under a string key.
                map.put(key, sp.getString(key, ""));
            }
        }
        for (String key : intParams) {
            if (sp.contains(key)) {
                map.put(key, sp.getInt(key, 0));
            }
        }
        for (String key : boolParams) {
            if (sp.contains(key)) {
                map.put(key, sp.getBoolean(key, false));
            }
        }
        // Example: with asr_accept_audio_data stored as true and samplePath set to files/asr, the
        // map also gets asr_outfile ending in asr/outfile.pcm. When the flag is absent or false,
        // or initSamplePath was never called, no output file is added.
        if (Boolean.TRUE.equals(map.get(KEY_ACCEPT_AUDIO_DATA)) && samplePath != null) {
            map.put(KEY_OUTFILE, samplePath + "/outfile.pcm");
        }
        return map;
    }
}
