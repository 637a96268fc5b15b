/*
 * Tests the task screen embedded as "Module1" on a device with three processes and 1 GiB free.
 * They are the installed ordinary app com.example.notes using NOTES_KB, the installed system app
 * com.android.phone, and system_server, which is no package. The tests cover the memory summary
 * and bar, the loading view while the list is read off the main thread, and each row's label,
 * size, tip, colour and black-list icon. They also cover checking rows and check-all, killing the
 * checked packages, and the black list TaskManageLogic keeps across launches. Much of the work
 * runs on other threads, so tests wait with Device.idleUntil before asserting.
 */
package com.calbevex.simpletools.taskmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.calbevex.simpletools.taskmanager.Device.text;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbevex.simpletools.common.adapter.CheckboxListViewAdapter;
import com.calbevex.simpletools.common.utils.ApplicationUtils;
import com.calbevex.simpletools.taskmanager.bean.ProcessInfo;
import com.calbevex.simpletools.taskmanager.logic.TaskManageLogic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TaskManagerActivityTest {
	/**
	 * 1 GiB, which is 1,073,741,824 bytes free before any kill.
	 */
	private static final long AVAILABLE = 1L << 30;
	// more than 2 GB, which a byte count cast to int can't hold
	private static final int NOTES_KB = 2200000;
	private final Context context = Device.context();

	@Before
	public void giveDevice() {
		new Device().install("com.example.notes", "Notes", false)
				.install("com.android.phone", "Phone", true)
				.process(1001, "com.example.notes", NOTES_KB)
				.process(1002, "com.android.phone", 18500)
				.process(1003, "system_server", 96000)
				.availableMemory(AVAILABLE);
	}

	private static ListView list(TaskManagerActivity task) {
		return task.findViewById(R.id.lv_process);
	}

	@SuppressWarnings("unchecked")
	private static CheckboxListViewAdapter<ProcessInfo> adapter(TaskManagerActivity task) {
		return (CheckboxListViewAdapter<ProcessInfo>) list(task).getAdapter();
	}

	private static View row(TaskManagerActivity task, int position) {
		// Lays the list out on each call, so rows exist and show the latest adapter data.
		return Device.laidOut(list(task)).getChildAt(position);
	}

	/**
	 * Looks a process up by name and returns -1 when no row holds it, as after its package is
	 * killed.
	 */
	private static int position(TaskManagerActivity task, String processName) {
		for (int i = 0; i < adapter(task).getCount(); i++) {
			if (((ProcessInfo) adapter(task).getItem(i)).runningAppProcessInfo.processName.equals(processName)) {
				return i;
			}
		}
		return -1;
	}

	private static boolean checkShown(View row) {
		return ((CheckBox) row.findViewById(android.R.id.checkbox)).isChecked();
	}

	@Test
	public void memorySummaryShowsUsedOfTotalOnOneBarScale() {
		TaskManagerActivity task = (TaskManagerActivity) Device.startMain().getLocalActivityManager().getActivity("Module1");
		long total = ApplicationUtils.getTotalMemory();
		// Used memory is the host's total from /proc/meminfo minus 1 GiB.
		assertEquals(context.getString(R.string.used_memory, Formatter.formatFileSize(context, total - AVAILABLE)), text(task.getWindow().getDecorView(), R.id.tv_available_memory));
		assertEquals(Formatter.formatFileSize(context, total), text(task.getWindow().getDecorView(), R.id.tv_max_memory));
		// this machine has more than 2 GB, which a byte count cast to int can't hold
		ProgressBar bar = task.findViewById(R.id.progress_memory);
		// Max and progress share the kB scale: total / 1024 and used / 1024.
		assertEquals(total / 1024, bar.getMax());
		assertEquals((total - AVAILABLE) / 1024, bar.getProgress());
	}

	@Test
	public void processListShowsLoadingThenARowPerProcess() {
		TaskManageLogic.saveBlackList(context, "com.example.notes");
		MainActivity main;
		// the device is busy, so the list is still being read
		synchronized (ShadowDeviceActivityManager.class) {
			main = Device.startMain();
			TaskManagerActivity task = (TaskManagerActivity) main.getLocalActivityManager().getActivity("Module1");
			assertEquals(View.VISIBLE, task.findViewById(R.id.progress).getVisibility());
			assertEquals(context.getString(R.string.loading_app), text(task.getWindow().getDecorView(), R.id.tv_progress_info));
		}

		// Leaving the block lets the thread finish; this call waits for the adapter.
		TaskManagerActivity task = Device.loadedTaskScreen(main);
		assertEquals(View.GONE, task.findViewById(R.id.progress).getVisibility());
		assertEquals(3, list(task).getCount());
		View notes = row(task, 0), phone = row(task, 1), system = row(task, 2);
		assertEquals("Notes", text(notes, R.id.tv_name));
		// 2,200,000 kB is 2,252,800,000 bytes, which is above int's 2,147,483,647, so the size
		// must be computed as a long.
		assertEquals(Formatter.formatFileSize(context, NOTES_KB * 1024L), text(notes, R.id.tv_size));
		// An installed, non-system app is clearable, and its tip uses the main colour.
		assertEquals(context.getString(R.string.can_clear), text(notes, R.id.tv_tips));
		assertEquals(context.getColor(R.color.main_color), ((TextView) notes.findViewById(R.id.tv_tips)).getCurrentTextColor());
		// The icon shows because the package was black-listed before launch.
		assertEquals(View.VISIBLE, notes.findViewById(R.id.im_black_list).getVisibility());

		assertEquals("Phone", text(phone, R.id.tv_name));
		// FLAG_SYSTEM makes phone not clearable, shown in gray, and it is not black-listed.
		assertEquals(context.getString(R.string.can_not_clear), text(phone, R.id.tv_tips));
		assertEquals(context.getColor(R.color.gray), ((TextView) phone.findViewById(R.id.tv_tips)).getCurrentTextColor());
		assertEquals(View.GONE, phone.findViewById(R.id.im_black_list).getVisibility());

		// With no package, the process name is the label, the tip says not clearable and the icon
		// is the default one.
		assertEquals("system_server", text(system, R.id.tv_name));
		assertEquals(context.getString(R.string.can_not_clear), text(system, R.id.tv_tips));
		assertEquals(R.drawable.launcher_icon_default, shadowOf(((ImageView) system.findViewById(R.id.iv_icon)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void tapTogglesRowAndSelectAllChecksOnlyOrdinaryApps() {
		TaskManagerActivity task = Device.loadedTaskScreen(Device.startMain());
		ListView list = list(task);
		View phone = row(task, 1);
		list.performItemClick(phone, 1, list.getItemIdAtPosition(1));
		assertTrue(checkShown(phone));
		// Only the phone row is checked, so only its item comes back.
		assertEquals(Collections.singletonList(adapter(task).getItem(1)), adapter(task).getCheckedItem());
		list.performItemClick(phone, 1, list.getItemIdAtPosition(1));
		assertFalse(checkShown(phone));

		// Phone is checked again before check-all, to show that check-all clears it.
		list.performItemClick(phone, 1, list.getItemIdAtPosition(1));
		CheckBox checkAll = task.findViewById(R.id.cb_check_all);
		checkAll.setChecked(true);
		// Check-all leaves just the ordinary app checked: phone's check is cleared and
		// system_server stays unchecked.
		assertEquals(Collections.singletonList(adapter(task).getItem(0)), adapter(task).getCheckedItem());
		assertTrue(checkShown(row(task, 0)));
		assertFalse(checkShown(row(task, 1)));
		assertFalse(checkShown(row(task, 2)));

		checkAll.setChecked(false);
		// Unchecking check-all clears every check.
		assertTrue(adapter(task).getCheckedItem().isEmpty());
	}

	@Test
	public void doneKillsCheckedPackagesReloadsAndTellsMemoryFreed() {
		TaskManagerActivity task = Device.loadedTaskScreen(Device.startMain());
		CheckBox checkAll = task.findViewById(R.id.cb_check_all);
		checkAll.setChecked(true);
		task.findViewById(R.id.btn_done).performClick();
		String freed = context.getString(R.string.clear_success, Formatter.formatFileSize(context, NOTES_KB * 1024L));
		// The kill and reload run off the main thread, so the test waits for the toast.
		Device.idleUntil(() -> ShadowToast.showedCustomToast(freed, R.id.tv_info));

		assertTrue(ShadowToast.showedCustomToast(freed, R.id.tv_info));
		// The package appears twice in the kill record. The shadow frees its memory on the first
		// kill only, since that kill removes process 1001, so the freed amount is NOTES_KB once.
		assertEquals(Arrays.asList("com.example.notes", "com.example.notes"), ShadowDeviceActivityManager.killedPackages);
		// The reloaded list no longer has the killed process.
		assertEquals(-1, position(task, "com.example.notes"));
		assertEquals("Phone", text(row(task, position(task, "com.android.phone")), R.id.tv_name));
		// Check-all is reset after the reload.
		assertFalse(checkAll.isChecked());
		// Used memory drops by the freed 2,252,800,000 bytes from the total minus 1 GiB.
		long used = (ApplicationUtils.getTotalMemory() - AVAILABLE - NOTES_KB * 1024L);
		assertEquals(context.getString(R.string.used_memory, Formatter.formatFileSize(context, used)), text(task.getWindow().getDecorView(), R.id.tv_available_memory));
		ProgressBar bar = task.findViewById(R.id.progress_memory);
		// The bar may update after the text, so the test waits for it.
		Device.idleUntil(() -> bar.getProgress() == used / 1024);
		assertEquals(used / 1024, bar.getProgress());
	}

	@Test
	public void doneWithNothingCheckedOnlyTellsSo() {
		TaskManagerActivity task = Device.loadedTaskScreen(Device.startMain());
		task.findViewById(R.id.btn_done).performClick();
		String never = context.getString(R.string.never_check);
		Device.idleUntil(() -> ShadowToast.showedCustomToast(never, R.id.tv_info));
		assertTrue(ShadowToast.showedCustomToast(never, R.id.tv_info));
		assertTrue(ShadowDeviceActivityManager.killedPackages.isEmpty());
		// With nothing checked there is only the toast, no kill, and the loading view stays
		// hidden.
		assertEquals(View.GONE, task.findViewById(R.id.progress).getVisibility());
	}

	@Test
	public void longPressTogglesBlackListThatSurvivesReload() {
		TaskManagerActivity task = Device.loadedTaskScreen(Device.startMain());
		ListView list = list(task);
		// A long press on notes adds its package to the stored black list and shows the icon at
		// once.
		list.getOnItemLongClickListener().onItemLongClick(list, row(task, 0), 0, 0);
		assertEquals(Collections.singletonList("com.example.notes"), TaskManageLogic.getBlackList(context));
		assertEquals(View.VISIBLE, row(task, 0).findViewById(R.id.im_black_list).getVisibility());

		// A fresh launch reads the list back from storage, so the mark survives.
		TaskManagerActivity reloaded = Device.loadedTaskScreen(Device.startMain());
		assertEquals(View.VISIBLE, row(reloaded, 0).findViewById(R.id.im_black_list).getVisibility());
		assertEquals(View.GONE, row(reloaded, 1).findViewById(R.id.im_black_list).getVisibility());

		ListView reloadedList = list(reloaded);
		// A second long press removes the package and hides the icon.
		reloadedList.getOnItemLongClickListener().onItemLongClick(reloadedList, row(reloaded, 0), 0, 0);
		assertTrue(TaskManageLogic.getBlackList(context).isEmpty());
		assertEquals(View.GONE, row(reloaded, 0).findViewById(R.id.im_black_list).getVisibility());
	}

	@Test
	public void blackListRemovesEveryCopyAndMatchesByProcessName() {
		TaskManageLogic.saveBlackList(context, "com.example.notes");
		TaskManageLogic.saveBlackList(context, "com.example.notes");
		TaskManageLogic.saveBlackList(context, "system_server");
		// saveBlackList appends without checking for copies, so notes is stored twice.
		assertEquals(Arrays.asList("com.example.notes", "com.example.notes", "system_server"), TaskManageLogic.getBlackList(context));

		TaskManagerActivity task = Device.loadedTaskScreen(Device.startMain());
		// Position 0 is notes, marked once even though it is listed twice.
		assertTrue(((ProcessInfo) adapter(task).getItem(0)).isBlackList);
		// a process with no installed package is marked by its name too
		assertTrue(((ProcessInfo) adapter(task).getItem(2)).isBlackList);

		TaskManageLogic.removeBlackList(context, "com.example.notes");
		// removeBlackList drops every copy, leaving only system_server.
		assertEquals(Collections.singletonList("system_server"), TaskManageLogic.getBlackList(context));
	}
}
