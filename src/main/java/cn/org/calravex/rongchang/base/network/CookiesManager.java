/*
 * Persists OkHttp cookies per host in SharedPreferences, one entry per cookie under the key host +
 * "|" + name, holding a Base64 string of a Java-serialized OkHttpCookies wrapper. saveFromResponse
 * merges the incoming cookies into the ones loadForRequest already returns for that URL, then
 * rewrites their entries. loadForRequest scans every stored key for the host prefix and decodes
 * the matches. Both methods are synchronized on the instance, so the nested call from
 * saveFromResponse re-enters the same lock.
 */
package cn.org.calravex.rongchang.base.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps the server's cookies per host, in memory and in SharedPreferences (through OkHttpCookies),
 * so that they survive a restart.
 */
public class CookiesManager implements CookieJar {

    private static final String PREFS_NAME = "cookies_prefs";

    private final SharedPreferences preferences;

    public CookiesManager(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // Starts from the stored cookies that still apply to this URL; an incoming cookie with the
        // same name replaces its old copy below.
        List<Cookie> kept = loadForRequest(url);
        for (Cookie cookie : cookies) {
            // Walks backward so that remove(i) never shifts an index still to be visited.
            for (int i = kept.size() - 1; i >= 0; i--) {
                if (kept.get(i).name().equals(cookie.name())) {
                    kept.remove(i);
                }
            }
            // An incoming cookie that has already expired is dropped after its old copy was
            // removed. For example, a server deleting "sid" with a past expiry leaves no "sid"
            // entry.
            if (cookie.expiresAt() > System.currentTimeMillis()) {
                kept.add(cookie);
            }
        }
        SharedPreferences.Editor editor = preferences.edit();
        // Clears the key of every incoming name first, so a deleted cookie's entry disappears even
        // though it is not written back.
        for (Cookie cookie : cookies) {
            editor.remove(url.host() + "|" + cookie.name());
        }
        for (Cookie cookie : kept) {
            editor.putString(url.host() + "|" + cookie.name(), encode(new OkHttpCookies(cookie)));
        }
        editor.apply();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (String key : preferences.getAll().keySet()) {
            // Entries that are expired or don't match the URL are skipped here but stay stored.
            if (!key.startsWith(url.host() + "|")) {
                continue;
            }
            Cookie cookie = decode(preferences.getString(key, null));
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    private static String encode(OkHttpCookies cookie) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(cookie);
            out.close();
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        }
    }

    private static Cookie decode(String value) {
        if (value == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)));
            return ((OkHttpCookies) in.readObject()).getCookies();
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            return null;
        }
    }
}
