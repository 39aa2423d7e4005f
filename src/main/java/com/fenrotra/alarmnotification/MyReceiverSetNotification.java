/*
 * Builds and posts a status-bar notification each time a broadcast arrives, using the title, body,
 * ticker text and vibrate/LED switches carried as intent extras. The title and body go into a
 * custom RemoteViews layout, and tapping the notification opens the app's launcher activity. Every
 * post uses id 0, so a new broadcast replaces the previous notification instead of adding another.
 */
package com.fenrotra.alarmnotification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.RemoteViews;

import com.i66490477.cct.R;

/**
 * 主要功能是接收Intent,设置和发布Notification
 * 
 */
public class MyReceiverSetNotification extends BroadcastReceiver {
	@Override
	public void onReceive(Context myContext, Intent intent) {
		// 获得Intent中的参数
		String title = intent.getStringExtra("title");
		String content = intent.getStringExtra("content");
		String tickerText = intent.getStringExtra("tickerText");
		// Missing boolean extras default to false, so vibration and the LED stay off unless the
		// sender sets them; missing string extras come back as null.
		boolean isViberate = intent.getBooleanExtra("isViberate", false);
		boolean isLed = intent.getBooleanExtra("isLed", false);
		// 实例化一个Notification对象
		Notification notification = new Notification();
		// 指定Notification的图标
		notification.icon = R.drawable.default_indicator_arrow;
		// 指定Notification 的滚动文字
		notification.tickerText = tickerText;
		// 指定Notification状态栏上显示的通知时间
		notification.when = System.currentTimeMillis();
		// 设置Notification所关联的 RemoteViews对象
		RemoteViews contentRemoteViews = new RemoteViews(
				myContext.getPackageName(),
				R.layout.menu_item_layout);
		contentRemoteViews.setImageViewResource(
				R.id.ui_list_indicator_right_padding,
				R.drawable.default_indicator_arrow);
		contentRemoteViews.setTextViewText(
				R.id.ui_list_indicator_internal_padding, title);
		contentRemoteViews.setTextViewText(
				R.id.ui_list_header_footer_left_right_padding, content);
		notification.contentView = contentRemoteViews;

		// 点击Notification时启动应用的Intent
		Intent launchIntent = new Intent(Intent.ACTION_MAIN);
		launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Limiting the launcher intent to this package makes it resolve only to this app's own
		// entry activity.
		launchIntent.setPackage(myContext.getPackageName());
		// 在新任务中启动，必要时重置任务
		launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

		// 获得PendingIntent
		PendingIntent pendingIntent = PendingIntent.getActivity(
				myContext, 0, launchIntent, 0);
		// 指定Notification的PendingIntent
		notification.contentIntent = pendingIntent;

		// FLAG_AUTO_CANCEL：该flag表示当用户单击panel中的该notification后，该消息会自动取消
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// 使用默认的声音
		notification.defaults |= Notification.DEFAULT_SOUND;

		// 参数：1,2:振动效果；即手机震动的时间间隔
		if (isViberate) {
			// The pattern's first value is the delay before starting and the second is the
			// vibration time: wait 500 ms, then vibrate for 500 ms, once.
			notification.vibrate = new long[] { 500, 500 };
		}

		// 参数：1：LED灯闪烁效果；即灯“亮”、“灭”的时间间隔；
		if (isLed) {
			notification.ledARGB = Color.BLUE;
			// One blink cycle is 1000 ms lit plus 500 ms dark, which is 1.5 s per cycle.
			notification.ledOffMS = 500;
			notification.ledOnMS = 1000;
			// The LED colour and timing fields take effect only when this flag is set.
			notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		}

		// 获得NotificationManager对象
		NotificationManager notificationManager = (NotificationManager) myContext
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// 发布Notification
		notificationManager.notify(0, notification);
	}
}
