/* Accelerometer shake detection: listeners hear onShake when the device is shaken hard. */
package com.dratemex.md.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

public class ShakeDetector implements SensorEventListener {
    private static final float SHAKE_THRESHOLD = 15f;
    private static final long MIN_INTERVAL = 1000;

    public interface OnShakeListener {
        void onShake();
    }

    private final SensorManager sensorManager;
    private final List<OnShakeListener> listeners = new ArrayList<>();
    private long lastShake;

    public ShakeDetector(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void registerOnShakeListener(OnShakeListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    /** Starts listening; false when the device has no accelerometer. */
    public boolean start() {
        if (sensorManager == null) return false;
        Sensor s = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (s == null) return false;
        return sensorManager.registerListener(this, s, SensorManager.SENSOR_DELAY_GAME);
    }

    public void stop() {
        if (sensorManager != null) sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        double g = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        long now = System.currentTimeMillis();
        if (g > SHAKE_THRESHOLD && now - lastShake > MIN_INTERVAL) {
            lastShake = now;
            for (OnShakeListener l : new ArrayList<>(listeners)) l.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
