/*
 * Turns orientation-sensor events into heading callbacks. start registers this object with the
 * system sensor service, each reading goes to the single listener set through
 * setOnOrientationListener, and stop unregisters it.
 */
package cn.org.calravex.rongchang;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * The compass: reports the phone's heading in degrees while started.
 */
public class MyOrientationListener implements SensorEventListener {

    public interface OnOrientationListener {
        void onOrientationChanged(float x);
    }

    private final SensorManager sensorManager;
    private OnOrientationListener listener;

    public MyOrientationListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnOrientationListener(OnOrientationListener listener) {
        this.listener = listener;
    }

    public void start() {
        // On a device without this sensor, start registers nothing and the listener is never
        // called.
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (listener != null) {
            // For this sensor type, values[0] is the azimuth in degrees from 0 to 360, where 0 is
            // magnetic north.
            listener.onOrientationChanged(event.values[SensorManager.DATA_X]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
