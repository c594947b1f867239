// Stand-in for the self-check of Baidu's speech-recognition demo module ("core"), which checks a
// native engine and its keys that can't be had here. checkAsr() checks what the stand-in recogniser
// needs (the microphone permission, and asr.properties on the class path) and reports to the handler
// with what == 100 and obj = this AutoCheck; obtainErrorMessage() then gives the finding.
package com.baidu.aip.asrwakeup3.core.mini;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AutoCheck {
    private static final int WHAT_CHECKED = 100;

    private final Context context;
    private final Handler handler;
    private String message = "";

    public AutoCheck(Context context, Handler handler, boolean enableOffline) {
        this.context = context;
        this.handler = handler;
    }

    public void checkAsr(Map<String, Object> params) {
        List<String> problems = new ArrayList<>();
        if (context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            problems.add("RECORD_AUDIO is not granted");
        }
        if (AutoCheck.class.getResource("/asr.properties") == null) {
            problems.add("asr.properties is not on the class path");
        }
        synchronized (this) {
            message = problems.isEmpty() ? "no problem found" : String.join("; ", problems);
        }
        handler.obtainMessage(WHAT_CHECKED, this).sendToTarget();
    }

    public synchronized String obtainErrorMessage() {
        return message;
    }
}
