/*
 * Replaces two ActivityManager calls under Robolectric. getProcessMemoryInfo answers from a static
 * pid-to-kB map filled by Device.process(). killBackgroundProcesses records the package, drops its
 * processes and adds their memory back to the available figure. The static state is shared by
 * every test and emptied by clear(), which Device's constructor calls.
 */
package com.calbevex.simpletools.taskmanager;

import android.app.ActivityManager;
import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's per-process memory, which Robolectric's device lacks, and a kill that ends the
 * package's processes and frees their memory as a device does.
 */
@Implements(ActivityManager.class)
public class ShadowDeviceActivityManager extends ShadowActivityManager {
	private static final Map<Integer, Integer> pssKbByPid = new HashMap<>();
	public static final List<String> killedPackages = new ArrayList<>();

	public static void setProcessPss(int pid, int kB) {
		pssKbByPid.put(pid, kB);
	}

	/**
	 * Waits while a test holds the lock of this class, as a busy device would.
	 */
	@Implementation
	protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
		// A test holding this lock, as TaskManagerActivityTest does, blocks the app's loading
		// here.
		synchronized (ShadowDeviceActivityManager.class) {
			Debug.MemoryInfo[] memoryInfos = new Debug.MemoryInfo[pids.length];
			for (int i = 0; i < pids.length; i++) {
				memoryInfos[i] = new Debug.MemoryInfo();
				// Only otherPss is set, so the total PSS read back is the given kB; an unknown pid
				// reads 0.
				memoryInfos[i].otherPss = pssKbByPid.getOrDefault(pids[i], 0);
			}
			return memoryInfos;
		}
	}

	@Implementation
	@Override
	protected void killBackgroundProcesses(String packageName) {
		super.killBackgroundProcesses(packageName);
		killedPackages.add(packageName);
		List<ActivityManager.RunningAppProcessInfo> alive = new ArrayList<>();
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		getMemoryInfo(memoryInfo);
		for (ActivityManager.RunningAppProcessInfo info : getRunningAppProcesses()) {
			if (info.processName.equals(packageName)) {
				// Each matching process frees its PSS; for example, 42,000 kB adds 43,008,000
				// bytes.
				memoryInfo.availMem += pssKbByPid.getOrDefault(info.pid, 0) * 1024L;
			} else {
				alive.add(info);
			}
		}
		setProcesses(alive);
		setMemoryInfo(memoryInfo);
	}

	public static void clear() {
		pssKbByPid.clear();
		killedPackages.clear();
	}
}
