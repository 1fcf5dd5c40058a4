package com.jalbeza.app.dog_on_screen_boxer.helpers;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Counts shakes from accelerometer events. An event whose g-force is over SHAKE_THRESHOLD_GRAVITY
 * is a shake; events within SHAKE_SLOP_TIME_MS of the last shake belong to it. Shakes add up until
 * a pause of SHAKE_COUNT_RESET_TIME_MS, which starts the count again at 1.
 */
public class ShakeDetector implements SensorEventListener {

    private static final float SHAKE_THRESHOLD_GRAVITY = 2.7f;
    private static final long SHAKE_SLOP_TIME_MS = 500;
    private static final long SHAKE_COUNT_RESET_TIME_MS = 3000;

    private OnShakeListener mListener;
    private long mShakeTimestamp;
    private int mShakeCount;

    public interface OnShakeListener {
        void onShake(int count);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        mListener = listener;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (mListener == null) return;

        float gX = event.values[0] / SensorManager.GRAVITY_EARTH;
        float gY = event.values[1] / SensorManager.GRAVITY_EARTH;
        float gZ = event.values[2] / SensorManager.GRAVITY_EARTH;
        // Near 1 at rest, whatever the orientation.
        double gForce = Math.sqrt(gX * gX + gY * gY + gZ * gZ);
        if (gForce <= SHAKE_THRESHOLD_GRAVITY) return;

        // The event's own time, in nanoseconds.
        long now = event.timestamp / 1000000;
        if (mShakeCount > 0 && now - mShakeTimestamp < SHAKE_SLOP_TIME_MS) return;
        if (now - mShakeTimestamp > SHAKE_COUNT_RESET_TIME_MS) mShakeCount = 0;

        mShakeTimestamp = now;
        mShakeCount++;
        mListener.onShake(mShakeCount);
    }
}
