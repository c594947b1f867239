/*
 * Builds the offline-engine load settings. Each call returns a new map holding only KEY_OFFLINE
 * set to true, so callers can add entries to it.
 */
package cn.org.calravex.rongchang.asr.param;

import java.util.HashMap;
import java.util.Map;

/**
 * 离线识别引擎的加载参数
 */
public class OfflineRecogParams {
    /** 加载离线引擎（boolean） */
    public static final String KEY_OFFLINE = "asr_offline";

    public static Map<String, Object> fetchOfflineParams() {
        Map<String, Object> map = new HashMap<>();
        map.put(KEY_OFFLINE, true);
        return map;
    }
}
