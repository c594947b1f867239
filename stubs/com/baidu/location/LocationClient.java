// Stand-in for Baidu's location client (the location SDK runs a native service that can't be had
// here): once started it delivers fixes to its listeners on the main looper, the first at once and
// then one every scan span of its option (only one if the span is below 1000 ms), until stopped.
// The fix is the position in stubs/location.properties (a class-path resource).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public final class LocationClient {

    private static final String SETTINGS = "location.properties";

    private static boolean agreePrivacy;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Runnable fix = this::deliverFix;
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(fix);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fix);
    }

    private void deliverFix() {
        if (!started) {
            return;
        }
        BDLocation location = readFix();
        if (option.getScanSpan() >= 1000) {
            handler.postDelayed(fix, option.getScanSpan());
        } else {
            started = false;
        }
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }

    private BDLocation readFix() {
        Properties settings = new Properties();
        try (InputStream in = LocationClient.class.getClassLoader().getResourceAsStream(SETTINGS);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            settings.load(reader);
        } catch (IOException e) {
            throw new IllegalStateException("can't read " + SETTINGS, e);
        }
        return new BDLocation(
                Double.parseDouble(settings.getProperty("latitude")),
                Double.parseDouble(settings.getProperty("longitude")),
                Float.parseFloat(settings.getProperty("radius")),
                Float.parseFloat(settings.getProperty("direction")),
                option.isNeedAddress() ? settings.getProperty("address") : null);
    }
}
