/*
 * Handles RongCloud push callbacks. A RongCloud or Xiaomi push on a Xiaomi-made device gets its
 * own notification and launcher badge, built through BadgeUtil. Returning true tells the SDK the
 * message was handled; every other case returns false. Clicks and third-party push state are only
 * logged.
 */
package com.dratemex.md.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.dratemex.im.manager.WorkNoticeManager;
import com.dratemex.md.util.BadgeUtil;
import com.dratemex.md.util.GlobalVar;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import java.util.Locale;

/**
 * 融云推送接收器
 */
public class DemoNotificationReceiver extends PushMessageReceiver {
	private static final String NOTIFICATION_CHANNEL = "me.leolin.shortcutbadger.example";
	private NotificationManager mNotificationManager;

	private int notificationId = 0;


	@Override
	public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message){
		Log.i("PushMessageReceiver", pushType.getName() + ":" + message.toString());
		// Any push channel other than RongCloud or Xiaomi returns false at once, before the
		// manufacturer is checked.
		if (pushType !=PushType.RONG && pushType != PushType.XIAOMI){
			return false;
		}
		if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")){
			GlobalVar.NOTIFY_URI = Uri.parse("rong://" + context.getApplicationInfo().processName).buildUpon()
					.appendPath("conversation").appendPath(message.getConversationType().getName().toLowerCase(Locale.US))
					.appendQueryParameter("targetId", message.getTargetId())
					.appendQueryParameter("title", message.getTargetUserName())
					.build();
			// The badge count is the unread work-notice count from WorkNoticeManager, not a count
			// carried by the push itself.
			int counts = WorkNoticeManager.getUnreadNoticesSizebyWhere(context);

			BadgeUtil.setNoticeAndBadgeCount(context,GlobalVar.NOTIFY_URI,message.getTargetUserName(),message.getPushContent(),counts);

			return true;
		}
		return false;
	}

	@Override
	public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message) {
		// Returning false leaves click handling to the SDK.
		Log.i("PushMessageReceiver", pushType.getName() + ":" + message.getObjectName());

		return false;
	}

	@Override
	public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
		Log.i("PushMessageReceiver", pushType.getName() + ":" + resultCode);
	}

}
