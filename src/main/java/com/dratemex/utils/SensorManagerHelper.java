/*
 * Detects a shake from accelerometer readings, vibrates, and notifies an OnShakeListener. The
 * constructor fetches the sensor and vibrator services and registers at once, so readings reach
 * onSensorChanged until stop unregisters it. Each accepted reading is compared with the previous
 * sample, and a change rate above shakeThreshold adds to a tally that fires on the fourth such
 * sample.
 */
package com.dratemex.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class SensorManagerHelper implements SensorEventListener {

    private final Context context;
    private SensorManager sensorManager;
    private Vibrator vibrator;
    private OnShakeListener onShakeListener;
    /**
     * Compared with the scaled change rate computed in onSensorChanged; a lower value makes a
     * shake easier to trigger.
     */
    public int shakeThreshold = 2000;// 摇一摇触发的手机摇晃强度
    private int mShakeNum = 0;  //有效摇晃次数，超过3次触发
    static final int UPDATE_INTERVAL = 100; // 每隔100毫秒侦测手机加速度
    long mLastUpdateTime;  //上一次检测时间
    float mLastX;
    float mLastY;
    float mLastZ;

    public void setThreshold(int i) {
        if (i > 100) {
            shakeThreshold = 1500;
        } else if (i < 0) {
            shakeThreshold = 2500;
        } else {
            // Maps 0..100 linearly onto 2500..1500: i=0 gives 2500, i=20 gives 2300, i=50 gives
            // 2000 and i=100 gives 1500; values outside that range are clamped to those ends.
            shakeThreshold = 2000 + (50 - i) * (500 / 50);
        }

    }

    public SensorManagerHelper(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        //获取传感器管理服务
        sensorManager = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        //震动
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        startListen();
    }

    /**
     * 开始监听传感器数据
     */
    public void startListen() {
        // 获得加速度传感器
        if (sensorManager != null) {
            Sensor sensor = sensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            // 注册
            if (sensor != null) {

                // With no accelerometer nothing is registered, so no shake is ever reported.
                sensorManager.registerListener(this, sensor,
                        SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    /**
     * 停止
     */
    public void stop() {
        sensorManager.unregisterListener(this);
    }

    /**
     * 设置监听摇一摇事件的监听器
     */
    public void setOnShakeListener(OnShakeListener onShakeListener) {
        this.onShakeListener = onShakeListener;
    }


    @Override
    public void onAccuracyChanged(Sensor arg0, int arg1) {
    }

    /**
     * Readings closer than 100 ms to the last accepted one are ignored without updating the stored
     * sample, so the next delta spans the whole gap.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        //现在检测时间
        long currentUpdateTime = System.currentTimeMillis();
        //两次检测的时间间隔
        long timeInterval = currentUpdateTime - mLastUpdateTime;
        // 判断是否达到了检测时间间隔
        if (timeInterval < UPDATE_INTERVAL) return;
        // 现在的时间变成last时间
        mLastUpdateTime = currentUpdateTime;
        // 获得x,y,z坐标
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // 获得x,y,z的变化值
        float deltaX = x - mLastX;
        float deltaY = y - mLastY;
        float deltaZ = z - mLastZ;
        // 将现在的坐标变成last坐标
        mLastX = x;
        mLastY = y;
        mLastZ = z;
        // The size of the change divided by the elapsed ms, times 10000; for example, a change of
        // 25 over 100 ms gives 2500, above the default 2000.
        float speed = (float) (Math.sqrt(deltaX * deltaX + deltaY * deltaY
                + deltaZ * deltaZ)
                / timeInterval * 10000.0);
        // 达到速度阀值，发出提示
        if (speed > shakeThreshold) {
            // Calm samples do not reset the tally, so four qualifying samples trigger even when
            // they are spread apart.
            mShakeNum++;
            if (mShakeNum > 3) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    VibrationEffect vibrationEffect = VibrationEffect.createOneShot(300, 100);
                    vibrator.vibrate(vibrationEffect);
                } else {
                    vibrator.vibrate(300);
                }
                // The tally is reset before notifying, so the next shake needs four fresh
                // qualifying samples.
                mShakeNum = 0;
                onShakeListener.onShake();
            }
        }
    }

    /**
     * 摇一摇接口
     */
    public interface OnShakeListener {
        /**
         * 回调方法
         */
        void onShake();
    }

}
