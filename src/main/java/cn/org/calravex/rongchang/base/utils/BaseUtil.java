/*
 * Static helpers for unit conversion, screen fractions, distance text and an installed-app check.
 */
package cn.org.calravex.rongchang.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

/**
 * 尺寸换算、距离格式化等通用方法
 */
public class BaseUtil {

    private static final String DIDI_PACKAGE = "com.sdu.didi.psnger";

    public static int dip2px(Context context, int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, int sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * 屏幕宽度（orientation 为 0）或高度（其他值）的 percent 倍，单位像素
     */
    public static int getPixbyPercent(double percent, Context context, int orientation) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) ((orientation == 0 ? metrics.widthPixels : metrics.heightPixels) * percent);
    }

    /**
     * 不足 1000 米显示米，否则显示保留一位小数的公里
     */
    public static String m2km(int metres) {
        if (metres < 1000) {
            return metres + "米";
        }
        // Example: 2300 gives 2.3公里. String.format uses the default locale, so some locales print
        // a comma as the decimal mark.
        return String.format("%.1f公里", metres / 1000.0);
    }

    public static boolean isInstallDiDi(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when DIDI_PACKAGE is not installed, and
            // that is reported as false.
            context.getPackageManager().getPackageInfo(DIDI_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
