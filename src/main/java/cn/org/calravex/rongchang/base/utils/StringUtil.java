/*
 * Turns a null or empty string into "" so callers never receive null.
 */
package cn.org.calravex.rongchang.base.utils;

import android.text.TextUtils;

public class StringUtil {

    public static String formatStr(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }
}
