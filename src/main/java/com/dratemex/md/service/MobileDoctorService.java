/*
 * Android service with an accelerometer listener that smooths changes in total acceleration and,
 * on a strong shake, vibrates, shows a toast and opens the barcode capture screen in a new task.
 * onStartCommand also starts a ShakeDetector each time the service is started. The sensor manager
 * is obtained in onCreate, and the listener is unregistered from it in onDestroy.
 */
package com.dratemex.md.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import com.google.zxing.client.android.CaptureActivity;
import com.dratemex.md.util.ShakeDetector;

@Deprecated
public class MobileDoctorService extends Service {

	public static String ACTION = "com.dratemex.md.service.MobileDoctorService";
	private SensorManager mSensorManager;// 传感器管理器  
    private float mAccel; // 加速度  
    private float mAccelCurrent; // 当前加速度  
    private float mAccelLast; 
    
    private final SensorEventListener mSensorListener = new SensorEventListener() {  
        @Override  
        public void onSensorChanged(SensorEvent event) {  
            float x = event.values[0];  
            float y = event.values[1];  
            float z = event.values[2];  
            mAccelLast = mAccelCurrent;  
            // Magnitude of the acceleration vector, which is about gravity at rest, so only the
            // change between readings (delta) reflects movement.
            mAccelCurrent = (float)Math.sqrt(x * x + y * y + z * z);  
            float delta = mAccelCurrent - mAccelLast;  
            // Each reading keeps 90% of the previous value and adds the new delta, so a single
            // spike fades while repeated jolts build up. For example, deltas of 5, 5, 5 give 5,
            // 9.5 and 13.55, which crosses the 12 threshold on the third reading.
            mAccel = mAccel * 0.9f + delta;  
            
            if (mAccel> 12) {  
            	System.out.println("mAccelCurrent===="+mAccelCurrent);
            	System.out.println("mAccelLast===="+mAccelLast);
            	System.out.println("mAccel===="+mAccel);
            	System.out.println("摇晃了");
            	//加一个震动器
            	onVibrator();
            	Toast.makeText(getApplicationContext(), "Device has shaken.",Toast.LENGTH_LONG).show();
                onShake();
            }  
        }  
  
        @Override  
        public void onAccuracyChanged(Sensor sensor, int accuracy) {  
  
        }  
    };  
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		 // A new detector is created on every start command, so repeated starts each launch their
		 // own detector.
		 ShakeDetector sd = new ShakeDetector(getApplicationContext());
			sd.registerOnShakeListener(new ShakeDetector.OnShakeListener() {
				
				@Override
				public void onShake() {
					
				}
			});
			sd.start();
		return super.onStartCommand(intent, flags, startId);
	}
	public void onShake() {
		Intent intent = new Intent(this, CaptureActivity.class);
		// Required because a service has no activity task of its own to launch into.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	@Override
	public void onDestroy() {
		   mSensorManager.unregisterListener(mSensorListener);  
		super.onDestroy();
	}
	
	@SuppressWarnings("deprecation")
	private void onVibrator() {
		Vibrator vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
		if(vibrator == null) {
			vibrator = (Vibrator) getApplicationContext().getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE); 
		}
		vibrator.vibrate(400);
    }
	
	private void sendMsg(String msg) {
		Intent intent = new Intent("com.webabcd.service.msg");
		intent.putExtra("msg", msg);
		sendBroadcast(intent);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE); 
		mSensorManager.registerListener(mSensorListener,
				mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
		Log.d("MyDebug", "onCreate");
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
		Log.d("MyDebug", "onRebind");
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.d("MyDebug", "onStart");
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Log.d("MyDebug", "onUnbind");
		return super.onUnbind(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.d("MyDebug", "onBind");
		// Returning null means clients cannot bind, so the service works only as a started
		// service.
		return null;
	}

}
