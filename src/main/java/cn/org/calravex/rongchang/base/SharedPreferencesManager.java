/*
 * Wraps one private SharedPreferences file with typed save and get helpers, plus the keys other
 * classes use with it. Writes go through apply, so later reads see the value at once while the
 * disk write happens in the background. Getters fall back to an empty string, false or 0 when a
 * key is absent, and getBooleanBySelf lets the caller pick the default.
 */
package cn.org.calravex.rongchang.base;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesManager {

    public static final String KEY_USER = "KEY_USER";
    public static final String KEY_ACCESS_TOKEN = "KEY_ACCESS_TOKEN";
    public static final String KEY_GREY = "KEY_GREY";
    public static final String KEY_LAT = "KEY_LAT";
    public static final String KEY_LON = "KEY_LON";
    public static final String KEY_LOGIN_USERNAME = "KEY_LOGIN_USERNAME";
    /**
     * The stored key text is KEY_LOGINN_PWD, not the constant's name, and changing it would hide
     * values saved under the old text.
     */
    public static final String KEY_USER_PWD = "KEY_LOGINN_PWD";
    /**
     * Default file name used by the one-argument constructor.
     */
    public static final String SHARED_PREFERENCES_NAME = "ubicyclemaintain";
    public static final String KEY_MIANZE_STATUS = "KEY_MIANZE_STATUS";
    public static final String KEY_X_STATUS = "KEY_X_STATUS";
    public static final String KEY_LAST_TIME = "KEY_LAST_TIME";
    public static final String KEY_ADDRESS_LIST = "KEY_ADDRESS_LIST";
    public static final String KEY_CommonSetting_Notice = "KEY_CommonSetting_Notice";
    public static final String KEY_CommonSetting_Language = "KEY_CommonSetting_Language";
    public static final String KEY_CommonSetting_PositionHelp = "KEY_CommonSetting_PositionHelp";
    public static final String KEY_WZA_CATElIST = "KEY_WZA_CATElIST";
    public static final String KEY_REPAIR_ADDRESS = "KEY_REPAIR_ADDRESS";
    public static final String KEY_REPAIR_CITY = "KEY_REPAIR_CITY";

    private SharedPreferences preferences;
    private Context mContext;

    public SharedPreferencesManager(Context context) {
        this(context, SHARED_PREFERENCES_NAME);
    }

    public SharedPreferencesManager(Context context, String sharedPreferencesName) {
        this.mContext = context;
        // MODE_PRIVATE is read through the instance but is the static Context constant, so the
        // file is visible only to this app.
        preferences = this.mContext.getSharedPreferences(sharedPreferencesName, mContext.MODE_PRIVATE);
    }

    public void saveString(String key, String values) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, values);
        editor.apply();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void saveBoolean(String key, boolean values) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, values);
        editor.apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public boolean getBooleanBySelf(String key, boolean values) {
        return preferences.getBoolean(key, values);
    }

    public void saveLong(String key, long values) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, values);
        editor.apply();
    }

    /**
     * Returns 0 for an absent key, so a stored 0 and no value look the same.
     */
    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }
}
