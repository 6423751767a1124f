/*
 * Wraps the orientation sensor behind start() and stop(), passing on the azimuth only when it has
 * moved by more than one degree since the previous reading. start() must come before any callback;
 * stop() unregisters from the same SensorManager that start() obtained. The receiver is optional
 * and is set separately, so readings that arrive before it is set are dropped, although they still
 * update the last value.
 */
package com.welvitor.csdw.activities.signin;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 方向传感器监听：start() 后把手机朝向（绕 z 轴的角度，0-360）交给 OnOrientationListener，stop() 停止。
 */
public class MyOrientationListener implements SensorEventListener {

    private Context context;
    private SensorManager sensorManager;
    /**
     * Starts at 0, so the first reading is reported whenever it is above 1 degree.
     */
    private float lastX;
    private OnOrientationListener onOrientationListener;

    public MyOrientationListener(Context context) {
        this.context = context;
    }

    public void start() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            if (sensor != null) {
                // If the device has no orientation sensor, nothing is registered and no callbacks
                // ever arrive.
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    public void stop() {
        // Does nothing when start() was never called.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            // DATA_X is index 0, the rotation around the z axis.
            float x = event.values[SensorManager.DATA_X];
            // 变化超过1度才通知
            if (Math.abs(x - lastX) > 1.0) {
                if (onOrientationListener != null) {
                    onOrientationListener.onOrientationChanged(x);
                }
            }
            // Updated on every event, so slow drift is never reported: readings 10.0, 10.8 and
            // 11.6 each differ from the one before by only 0.8. A wrap from 359 to 1 differs by
            // 358 and is reported.
            lastX = x;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void setOnOrientationListener(OnOrientationListener onOrientationListener) {
        this.onOrientationListener = onOrientationListener;
    }

    public interface OnOrientationListener {
        void onOrientationChanged(float x);
    }
}
