/*
 * Tests MainActivity's entrance screen. Its container holds exactly one child, the decor window of
 * the embedded screen "Module1" (tasks) or "Module2" (services). The tab buttons' selected state
 * follows the screen shown. Screens are created once and reused, back on an embedded screen ends
 * the app, and the settings button starts SettingActivity.
 */
package com.calbevex.simpletools.taskmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsTaskScreenSelectedAndStartsCoreService() {
		MainActivity main = Device.startMain();
		ViewGroup container = main.findViewById(R.id.lay_container);
		assertEquals(1, container.getChildCount());
		assertSame(main.getLocalActivityManager().getActivity("Module1").getWindow().getDecorView(), container.getChildAt(0));
		assertTrue(main.findViewById(R.id.btn_task_manager).isSelected());
		assertFalse(main.findViewById(R.id.btn_service_manager).isSelected());
		// Launching the app also starts CoreService.
		assertEquals(CoreService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void tabsSwapScreensCreatedOnceAndFollowSelection() {
		MainActivity main = Device.startMain();
		ViewGroup container = main.findViewById(R.id.lay_container);
		Object taskView = container.getChildAt(0);

		main.findViewById(R.id.btn_service_manager).performClick();
		Object serviceView = container.getChildAt(0);
		assertSame(main.getLocalActivityManager().getActivity("Module2").getWindow().getDecorView(), serviceView);
		assertTrue(main.findViewById(R.id.btn_service_manager).isSelected());
		assertFalse(main.findViewById(R.id.btn_task_manager).isSelected());

		main.findViewById(R.id.btn_task_manager).performClick();
		// There is one child only: the previous screen's view is removed before the next one is
		// added.
		assertEquals(1, container.getChildCount());
		// The same view object returns, so the task screen was not created again.
		assertSame(taskView, container.getChildAt(0));
		assertTrue(main.findViewById(R.id.btn_task_manager).isSelected());
		assertFalse(main.findViewById(R.id.btn_service_manager).isSelected());

		main.findViewById(R.id.btn_service_manager).performClick();
		assertSame(serviceView, container.getChildAt(0));
	}

	@Test
	public void backKeyOnEmbeddedScreenEndsTheApp() {
		MainActivity main = Device.startMain();
		main.findViewById(R.id.btn_service_manager).performClick();
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Both embedded screens return false for back, leaving the key to MainActivity.
		assertFalse(main.getLocalActivityManager().getActivity("Module1").onKeyDown(KeyEvent.KEYCODE_BACK, down));
		assertFalse(main.getLocalActivityManager().getActivity("Module2").onKeyDown(KeyEvent.KEYCODE_BACK, down));

		main.dispatchKeyEvent(down);
		// Back is acted on at key up, so both events are sent.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	@Test
	public void settingsButtonOpensSettingActivity() {
		MainActivity main = Device.startMain();
		main.findViewById(R.id.btn_setting).performClick();
		// The settings screen is started as a separate activity, not embedded in the container.
		assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
