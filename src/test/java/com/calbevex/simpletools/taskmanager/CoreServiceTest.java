/*
 * Tests CoreService under Robolectric on a device with two running processes, one of them
 * black-listed, and 1 GiB available. The service is steered by the "notification_enable" and
 * "auto_clean_enable" booleans in the "config" preferences. Each test writes them and then sends
 * another start command, so the service reads them again. The notification under id 10000 is
 * posted from another thread, so checks wait on the looper. Screen-off is sent as a real broadcast
 * and judged by the packages the shadow ActivityManager records as killed.
 */
package com.calbevex.simpletools.taskmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbevex.simpletools.common.utils.ApplicationUtils;
import com.calbevex.simpletools.taskmanager.logic.TaskManageLogic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CoreServiceTest {
	/**
	 * 1 GiB is 1,073,741,824 bytes; used memory is the host's total minus this.
	 */
	private static final long AVAILABLE = 1L << 30;
	private final Context context = Device.context();
	private final SharedPreferences config = context.getSharedPreferences("config", Context.MODE_PRIVATE);
	private final ShadowNotificationManager notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

	@Before
	public void giveDevice() {
		// Device's constructor clears the shadow's kill record and memory map, so tests don't see
		// each other's kills; only the notes app is installed.
		new Device().install("com.example.notes", "Notes", false)
				.process(1001, "com.example.notes", 42000)
				.process(1002, "com.android.phone", 18500)
				.availableMemory(AVAILABLE);
		TaskManageLogic.saveBlackList(context, "com.example.notes");
	}

	private static ServiceController<CoreService> start() {
		return Robolectric.buildService(CoreService.class).create().startCommand(0, 1);
	}

	private Notification postedNotification() {
		// idleUntil gives up after about 5 s without failing, so a notification that never arrives
		// shows up as null here.
		Device.idleUntil(() -> notifications.getNotification(10000) != null);
		return notifications.getNotification(10000);
	}

	private static int screenOffReceivers() {
		return shadowOf(Device.context()).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).size();
	}

	private static void screenOff() {
		Device.context().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// The broadcast is delivered on the main looper, so the kill happens only once that looper
		// is idled.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void notificationShowsUsedOfTotalAndOpensMainActivity() {
		ServiceController<CoreService> service = start();
		Notification notification = postedNotification();
		assertTrue((notification.flags & Notification.FLAG_NO_CLEAR) != 0);
		assertEquals(R.layout.layout_notification, notification.contentView.getLayoutId());
		View view = notification.contentView.apply(context, new FrameLayout(context));
		long total = ApplicationUtils.getTotalMemory();
		assertEquals(context.getString(R.string.memory_used, Formatter.formatFileSize(context, total - AVAILABLE), Formatter.formatFileSize(context, total)),
				((TextView) view.findViewById(R.id.tv_memory_info)).getText().toString());
		// this machine has more than 2 GB, which a byte count cast to int can't hold
		ProgressBar bar = view.findViewById(R.id.progress_memory);
		assertEquals(total / 1024, bar.getMax());
		// Max and progress are in kB; for example, a 16 GiB total gives a max of 16,777,216.
		assertEquals((total - AVAILABLE) / 1024, bar.getProgress());
		assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		config.edit().putBoolean("notification_enable", false).commit();
		// commit writes at once, so this second start reads notification_enable as false and
		// removes the notification.
		service.startCommand(0, 2);
		assertNull(notifications.getNotification(10000));
	}

	@Test
	public void screenOffKillsBlackListedProcessesUntilTurnedOff() {
		ServiceController<CoreService> service = start();
		screenOff();
		// Only the black-listed package is killed; com.android.phone runs too but is not on the
		// list.
		assertEquals(Collections.singletonList("com.example.notes"), ShadowDeviceActivityManager.killedPackages);

		ShadowDeviceActivityManager.killedPackages.clear();
		// The kill took process 1001 off the shadow's list, and new Device() emptied the memory
		// map. The process is put back so a later screen-off would find something to kill.
		new Device().process(1001, "com.example.notes", 42000);
		config.edit().putBoolean("auto_clean_enable", false).commit();
		service.startCommand(0, 2);
		assertEquals(0, screenOffReceivers());
		screenOff();
		assertTrue(ShadowDeviceActivityManager.killedPackages.isEmpty());
	}

	@Test
	public void secondStartRegistersNothingTwice() {
		start().startCommand(0, 2);
		// A second start must not register another screen-off receiver, or one broadcast would
		// kill the package twice.
		assertEquals(1, screenOffReceivers());
		screenOff();
		assertEquals(Collections.singletonList("com.example.notes"), ShadowDeviceActivityManager.killedPackages);
	}

	@Test
	public void serviceStopsItselfWithBothSettingsOffAndDestroyCancelsNotification() {
		ServiceController<CoreService> service = start();
		assertNotNull(postedNotification());
		service.destroy();
		assertNull(notifications.getNotification(10000));

		config.edit().putBoolean("notification_enable", false).putBoolean("auto_clean_enable", false).commit();
		// With both settings off, the service stops itself in its start command.
		assertTrue(shadowOf(start().get()).isStoppedBySelf());
	}
}
