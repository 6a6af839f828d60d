/*
 * Android service that takes notification packets through processPacket. For packets whose XML
 * carries the notification namespace, it plays the default notification sound, records the packet
 * in a list and broadcasts on ACTION. The last created instance is kept in a static field so other
 * code can hand packets to it. Bound clients talk to it through a Messenger, whose handler turns a
 * login message into a broadcast on LOGINACTION.
 */
package com.dratemex.md.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import com.dratemex.md.client.NotificationIQ;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PushMessageSevice extends Service {
	private static final String TAG = "PushMessageSevice";
	/**
	 * Set in onCreate and never cleared here, so it stays null until the service has been created.
	 */
	public static PushMessageSevice pushMessageSevice = null;

	public static final int MSGFORMLOGIN = 0;

	public static final int MSGFORMPUSH = 1;

	public static final String ACTION = "com.dratemex.mn.service.PushMessageSevice";

	private SoundPool soundPool;

	public static final String LOGINACTION = "com.dratemex.mn.activity.LoginUIActivity";

	/**
	 * While this stays 0, every accepted notification is added to the list, and nothing here
	 * changes it.
	 */
	int temp = 0;

	List<NotificationIQ> notifications = new ArrayList<NotificationIQ>();

	public void onCreate() {

		Log.v(TAG, "ServiceDemo onCreate");
		pushMessageSevice = this;

		super.onCreate();

	}

	public void onStart(Intent intent, int startId) {
		Log.v(TAG, "ServiceDemo onStart");
		super.onStart(intent, startId);
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.v(TAG, "ServiceDemo onStartCommand");
		return super.onStartCommand(intent, flags, startId);
	}

	public void processPacket(Object packet) {
		if (packet instanceof NotificationIQ) {
			NotificationIQ notification = (NotificationIQ) packet;
			if (notification.getChildElementXML().contains("MsunIM:iq:notification")){
				notification.getId();
				notification.getApiKey();
				notification.getTitle();
				notification.getMessage();
				// A failure to play the sound is swallowed, so the notification is still stored
				// and broadcast.
				try {
					ring();
				} catch (Exception e) {
				}
				if (temp == 0) {
					notifications.add(notification);
				}
				Intent intent = new Intent(ACTION);
				// The intent carries only the string "1", not the notification itself.
				intent.putExtra("notifications", "1");
				sendBroadcast(intent);
			}
		}

	}

	/**
	 * 获取PendingIntent
	 */
	public PendingIntent getDefalutIntent(int type) {
		return PendingIntent
				.getActivity(this, 1, new Intent(), type);
	}

	/**
	 * 发送广播给Activity
	 */
	public void sendBroadcastToActivity(String action,
			List<NotificationIQ> notifications) {
		Intent intent = new Intent(action);

		// The notifications argument is not attached to the intent, so receivers get only the
		// action.
		super.sendBroadcast(intent);

	}

	/**
	 * 创建一个消息实现回话
	 */
	final Messenger mMessenger = new Messenger(new PushMsgHandler());

	@Override
	public IBinder onBind(Intent intent) {
		return mMessenger.getBinder();
	}

	/**
	 * 处理客户端通过Messenger发来的消息，每个消息都在 handleMessage() 中按顺序处理。
	 */
	class PushMsgHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSGFORMLOGIN) {
				//登录界面接收数据
				sendBroadcastToActivity(LOGINACTION,
						(List<NotificationIQ>) msg.obj);
			}
		}
	}

	private MediaPlayer ring() throws Exception, IOException {

		Uri alert = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		MediaPlayer mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});

		mMediaPlayer.setDataSource(PushMessageSevice.this, alert);

		final AudioManager audioManager = (AudioManager) PushMessageSevice.this
				.getSystemService(Context.AUDIO_SERVICE);

		// The player is prepared and started only when the notification stream is not muted;
		// otherwise it is released unprepared.
		if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
			mMediaPlayer.setLooping(false);
			mMediaPlayer.prepare();
			mMediaPlayer.start();

		} else {
			mMediaPlayer.release();
		}

		return mMediaPlayer;

	}
}
