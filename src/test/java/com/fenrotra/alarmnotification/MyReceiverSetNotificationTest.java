/*
 * Sends broadcasts to MyReceiverSetNotification under Robolectric and checks the notification it
 * posts under id 0. Each test builds extras, send delivers them and idles the main looper so the
 * receiver has run, and text inflates the custom view to read its labels.
 */
package com.fenrotra.alarmnotification;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.i66490477.cct.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverSetNotificationTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final NotificationManager manager = (NotificationManager) app
			.getSystemService(Context.NOTIFICATION_SERVICE);

	/**
	 * Setting the class targets the receiver directly, and idling the main looper runs onReceive
	 * before the notification is read back.
	 */
	private Notification send(Intent intent) {
		app.sendBroadcast(intent.setClass(app, MyReceiverSetNotification.class));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(manager).getNotification(0);
	}

	/**
	 * The text exists only after the RemoteViews are applied to a real parent view.
	 */
	private String text(Notification notification, int id) {
		TextView view = notification.contentView.apply(app, new FrameLayout(app)).findViewById(id);
		return String.valueOf(view.getText());
	}

	@Test
	public void postsTheAlarmWithEveryExtra() throws Exception {
		// A launcher activity must be registered so that the last assertion can resolve the
		// content intent to it.
		ComponentName launcher = new ComponentName(app, "com.fenrotra.alarmnotification.Main");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
		Notification n = send(new Intent().putExtra("title", "Dentist")
				.putExtra("content", "Room 4").putExtra("tickerText", "Alarm")
				.putExtra("isViberate", true).putExtra("isLed", true));
		assertEquals("Alarm", n.tickerText);
		assertEquals("Dentist", text(n, R.id.ui_list_indicator_internal_padding));
		assertEquals("Room 4", text(n, R.id.ui_list_header_footer_left_right_padding));
		assertEquals(R.drawable.default_indicator_arrow, n.icon);
		// Vibration and lights come from isViberate and isLed being true here.
		assertArrayEquals(new long[] { 500, 500 }, n.vibrate);
		assertEquals(Color.BLUE, n.ledARGB);
		assertEquals(1000, n.ledOnMS);
		assertEquals(500, n.ledOffMS);
		assertEquals(Notification.DEFAULT_SOUND, n.defaults);
		assertEquals(Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS, n.flags);
		assertEquals(launcher, app.getPackageManager().resolveActivity(
				shadowOf(n.contentIntent).getSavedIntent(), 0).getComponentInfo().getComponentName());
	}

	@Test
	public void aBareBroadcastReplacesTheAlarmWithoutTickerVibrationOrLights() {
		// Posting a lit alarm first shows that the bare broadcast replaces it: both use id 0, so
		// the size stays 1 and the lights flag is gone.
		send(new Intent().putExtra("title", "Dentist").putExtra("isLed", true));
		Notification n = send(new Intent());
		assertEquals(1, shadowOf(manager).size());
		assertNull(n.tickerText);
		// A missing title shows as an empty string.
		assertEquals("", text(n, R.id.ui_list_indicator_internal_padding));
		assertNull(n.vibrate);
		assertEquals(Notification.DEFAULT_SOUND, n.defaults);
		assertEquals(Notification.FLAG_AUTO_CANCEL, n.flags);
	}
}
