/*
 * Builds a fake device for the tests through Robolectric's shadows. install() adds packages,
 * process() and service() add running entries, and availableMemory() sets the free memory; each
 * returns this, so calls chain. Process and service lists accumulate here and are handed whole to
 * the shadow on every call, because the shadow's setters replace rather than append. The static
 * helpers launch MainActivity, reach its embedded task screen, lay out lists and wait on the main
 * looper.
 */
package com.calbevex.simpletools.taskmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part: gives Robolectric's device installed apps, running processes and services, and
 * memory, through its shadows.
 */
final class Device {
	private final List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
	private final List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();

	/**
	 * Clears the static shadow state left by earlier tests. The two-day uptime keeps
	 * elapsedRealtime() minus a service's activeFor positive, for example for 90,000,000 ms (25
	 * h).
	 */
	Device() {
		ShadowDeviceActivityManager.clear();
		// the device has been up for two days
		ShadowSystemClock.advanceBy(Duration.ofDays(2));
	}

	static Application context() {
		return RuntimeEnvironment.getApplication();
	}

	static ActivityManager activityManager() {
		return (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
	}

	Device install(String packageName, String label, boolean system) {
		PackageInfo packageInfo = new PackageInfo();
		packageInfo.packageName = packageName;
		packageInfo.applicationInfo = new ApplicationInfo();
		packageInfo.applicationInfo.packageName = packageName;
		packageInfo.applicationInfo.nonLocalizedLabel = label;
		// FLAG_SYSTEM marks the app as a system one, which the task screen treats as not
		// clearable.
		packageInfo.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
		shadowOf(context().getPackageManager()).installPackage(packageInfo);
		return this;
	}

	Device process(int pid, String processName, int pssKb) {
		processes.add(new ActivityManager.RunningAppProcessInfo(processName, pid, null));
		// PSS is stored per pid in kB, for ShadowDeviceActivityManager to report and to free on a
		// kill.
		ShadowDeviceActivityManager.setProcessPss(pid, pssKb);
		shadowOf(activityManager()).setProcesses(processes);
		return this;
	}

	/**
	 * A service that has run for activeFor milliseconds.
	 */
	Device service(String processName, String className, long activeFor) {
		ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
		info.process = processName;
		info.service = new ComponentName(processName, className);
		info.activeSince = SystemClock.elapsedRealtime() - activeFor;
		services.add(info);
		shadowOf(activityManager()).setServices(services);
		return this;
	}

	Device availableMemory(long bytes) {
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		memoryInfo.availMem = bytes;
		shadowOf(activityManager()).setMemoryInfo(memoryInfo);
		return this;
	}

	/**
	 * Launches the app as its launcher does.
	 */
	static MainActivity startMain() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * The task-manager screen of a started app, once its process list is loaded.
	 */
	static TaskManagerActivity loadedTaskScreen(MainActivity main) {
		// "Module1" is the id under which MainActivity embeds the task screen; the adapter is set
		// only once the list has loaded.
		TaskManagerActivity task = (TaskManagerActivity) main.getLocalActivityManager().getActivity("Module1");
		idleUntil(() -> ((ListView) task.findViewById(R.id.lv_process)).getAdapter() != null);
		return task;
	}

	/**
	 * Lays the list out on a 480 x 800 screen, so that its rows are its children.
	 */
	static ListView laidOut(ListView list) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		// Without measure and layout, the ListView creates no row views and getChildAt returns
		// null.
		list.layout(0, 0, 480, 800);
		return list;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Runs the main looper until the condition holds, while the app's threads do their work.
	 */
	static void idleUntil(java.util.function.BooleanSupplier condition) {
		// Runs at most 500 rounds with 10 ms sleeps, about 5 s. A condition still false after that
		// is not an error here; the caller's assertion decides.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// A last idle runs whatever the app posted just as the condition became true.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
