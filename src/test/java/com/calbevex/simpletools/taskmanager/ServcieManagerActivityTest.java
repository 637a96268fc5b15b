/*
 * Tests the service screen, embedded as "Module2", on a device running three services. Two run in
 * the installed notes process and one in com.android.bluetooth, which is no installed package.
 * Rows group services by process and show a count and the summed running time in hours and
 * minutes. Tapping toggles a row, and done stops every service of each checked group, removes the
 * group and reports how many groups went.
 */
package com.calbevex.simpletools.taskmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.calbevex.simpletools.taskmanager.Device.text;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.calbevex.simpletools.common.adapter.CheckboxListViewAdapter;
import com.calbevex.simpletools.taskmanager.bean.ServiceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServcieManagerActivityTest {
	private final Context context = Device.context();

	@Before
	public void giveDevice() {
		// Times are in ms: 90,000,000 is 25 h, 60,000 is 1 min and 1,800,000 is 30 min.
		new Device().install("com.example.notes", "Notes", false)
				.service("com.example.notes", "com.example.notes.SyncService", 90000000)
				.service("com.android.bluetooth", "com.android.bluetooth.BtService", 60000)
				.service("com.example.notes", "com.example.notes.PlayService", 1800000);
	}

	private static ListView list(MainActivity main) {
		main.findViewById(R.id.btn_service_manager).performClick();
		// Clicking the tab first makes sure Module2 exists.
		return Device.laidOut(main.getLocalActivityManager().getActivity("Module2").findViewById(R.id.lv_service));
	}

	@SuppressWarnings("unchecked")
	private static CheckboxListViewAdapter<ServiceInfo> adapter(ListView list) {
		return (CheckboxListViewAdapter<ServiceInfo>) list.getAdapter();
	}

	@Test
	public void servicesAreGroupedByProcessWithCountAndActiveTime() {
		ListView list = list(Device.startMain());
		assertEquals(2, list.getCount());
		View notes = list.getChildAt(0), bluetooth = list.getChildAt(1);
		assertEquals("Notes", text(notes, R.id.tv_name));
		assertEquals("2", text(notes, R.id.tv_service_count));
		// 25 h plus 30 min gives 25 h 30 min for the notes group.
		assertEquals(context.getString(R.string.total_active, 25, 30), text(notes, R.id.tv_active_since));

		// With no installed package, the process name stands in for the label, the icon is the
		// default one and applicationInfo is null.
		assertEquals("com.android.bluetooth", text(bluetooth, R.id.tv_name));
		assertNull(adapter(list).getList().get(1).applicationInfo);
		assertEquals(R.drawable.launcher_icon_default, shadowOf(((ImageView) bluetooth.findViewById(R.id.iv_icon)).getDrawable()).getCreatedFromResId());
		assertEquals("1", text(bluetooth, R.id.tv_service_count));
		// One minute shows as 0 h 1 min.
		assertEquals(context.getString(R.string.total_active, 0, 1), text(bluetooth, R.id.tv_active_since));

		list.performItemClick(bluetooth, 1, list.getItemIdAtPosition(1));
		// A tap checks the row and a second tap unchecks it.
		assertTrue(((CheckBox) bluetooth.findViewById(android.R.id.checkbox)).isChecked());
		list.performItemClick(bluetooth, 1, list.getItemIdAtPosition(1));
		assertFalse(((CheckBox) bluetooth.findViewById(android.R.id.checkbox)).isChecked());
	}

	@Test
	public void doneStopsEveryServiceOfEachCheckedGroupAndRemovesIt() {
		MainActivity main = Device.startMain();
		ListView list = list(main);
		list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
		main.getLocalActivityManager().getActivity("Module2").findViewById(R.id.btn_done).performClick();

		// Both notes services are stopped, in the order they were given, and nothing else is.
		assertEquals(new ComponentName("com.example.notes", "com.example.notes.SyncService"), shadowOf(Device.context()).getNextStoppedService().getComponent());
		assertEquals(new ComponentName("com.example.notes", "com.example.notes.PlayService"), shadowOf(Device.context()).getNextStoppedService().getComponent());
		assertNull(shadowOf(Device.context()).getNextStoppedService());
		assertEquals(1, list.getCount());
		assertEquals("com.android.bluetooth", adapter(list).getList().get(0).packageName);
		// Checks are cleared with the removal, so none is left on the bluetooth row, which is now
		// at position 0.
		assertTrue(adapter(list).getCheckedItem().isEmpty());
		// The count is of groups: 1, even though two services were stopped.
		assertTrue(ShadowToast.showedCustomToast(context.getString(R.string.kill_service_success, "1"), R.id.tv_info));
	}

	@Test
	public void doneWithNothingCheckedStopsNothing() {
		MainActivity main = Device.startMain();
		ListView list = list(main);
		main.getLocalActivityManager().getActivity("Module2").findViewById(R.id.btn_done).performClick();

		assertNull(shadowOf(Device.context()).getNextStoppedService());
		assertEquals(2, list.getCount());
		// With nothing checked, the list stays as it was and only a toast says so.
		assertTrue(ShadowToast.showedCustomToast(context.getString(R.string.never_check), R.id.tv_info));
	}
}
