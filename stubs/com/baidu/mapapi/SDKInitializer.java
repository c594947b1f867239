// Stand-in for Baidu's map SDK initializer (the SDK's native engine can't be had here): nothing to
// start, so it only records that the app initialized it and agreed to the privacy terms.
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {

    private static boolean initialized;
    private static boolean agreePrivacy;

    private SDKInitializer() {
    }

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    public static void initialize(Context context) {
        initialized = true;
    }
}
