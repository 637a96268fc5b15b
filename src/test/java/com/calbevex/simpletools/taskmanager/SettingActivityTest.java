/*
 * Tests SettingActivity against the "config" preferences. Its two boxes start from the stored
 * values, and each click stores the new value and starts CoreService so the running service picks
 * it up.
 */
package com.calbevex.simpletools.taskmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	private final SharedPreferences config = Device.context().getSharedPreferences("config", Context.MODE_PRIVATE);

	@Test
	public void boxesShowStoredValuesAndToggleStoresAndStartsCoreService() {
		// The value is stored before launch, so the box must read false from storage.
		config.edit().putBoolean("auto_clean_enable", false).commit();
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		CheckBox notification = setting.findViewById(R.id.cb_show_notification);
		CheckBox autoClean = setting.findViewById(R.id.cb_auto_clean);
		// never stored: on
		assertTrue(notification.isChecked());
		assertFalse(autoClean.isChecked());
		// Just opening the screen starts nothing.
		assertNull(shadowOf(setting).getNextStartedService());

		notification.performClick();
		assertFalse(config.getBoolean("notification_enable", true));
		assertEquals(CoreService.class.getName(), shadowOf(setting).getNextStartedService().getComponent().getClassName());

		// Each toggle starts CoreService again, since a start command is what makes the service
		// reread the settings.
		autoClean.performClick();
		assertTrue(config.getBoolean("auto_clean_enable", false));
		assertEquals(CoreService.class.getName(), shadowOf(setting).getNextStartedService().getComponent().getClassName());
	}
}
