/*
 * Reads memory figures for the task manager: the system's available memory from ActivityManager,
 * the total from /proc/meminfo, and each process's use. getRunningProcessInfo queries the memory
 * of all running processes in one call and pairs each result with its process by index. It then
 * looks up each process name as a package.
 */
package com.calbevex.simpletools.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Debug;

import com.calbevex.simpletools.common.bean.ProcessInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ApplicationUtils {
	/**
	 * The system's available memory, in bytes.
	 */
	public static long getAvailableMemory(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		return memoryInfo.availMem;
	}

	/**
	 * The device's total memory in bytes, read from the MemTotal line of /proc/meminfo (in kB);
	 * 0 when it can't be read.
	 */
	public static long getTotalMemory() {
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					if (line.startsWith("MemTotal:")) {
						// Every non-digit is stripped, so a line "MemTotal:  8048576 kB" gives
						// 8048576, and times 1024 that is 8,241,741,824 bytes.
						return Long.parseLong(line.replaceAll("\\D", "")) * 1024;
					}
				}
			} finally {
				// The finally closes the file whether the value was found, the file ended or
				// reading failed.
				reader.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * One ProcessInfo per running app process, with its ApplicationInfo when the process name is
	 * an installed package, and its memory use (total PSS) in bytes.
	 */
	public static ArrayList<ProcessInfo> getRunningProcessInfo(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		PackageManager pm = context.getPackageManager();
		ArrayList<ProcessInfo> processInfos = new ArrayList<ProcessInfo>();
		List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
		// One call reads the memory of every process, in the order of the pids.
		int[] pids = new int[runningAppProcesses.size()];
		for (int i = 0; i < pids.length; i++) {
			pids[i] = runningAppProcesses.get(i).pid;
		}
		Debug.MemoryInfo[] memoryInfos = activityManager.getProcessMemoryInfo(pids);
		for (int i = 0; i < pids.length; i++) {
			ProcessInfo processInfo = new ProcessInfo();
			processInfo.runningAppProcessInfo = runningAppProcesses.get(i);
			try {
				// Process names that equal a package name resolve; any other name throws here and
				// is skipped.
				processInfo.applicationInfo = pm.getApplicationInfo(processInfo.runningAppProcessInfo.processName, 0);
			} catch (PackageManager.NameNotFoundException e) {
				// not an installed package: applicationInfo stays null
			}
			// PSS comes in kB. The 1024L keeps the product a long: 2,200,000 kB is 2,252,800,000
			// bytes, which is above int's 2,147,483,647.
			processInfo.usedMemory = memoryInfos[i].getTotalPss() * 1024L;
			processInfos.add(processInfo);
		}
		return processInfos;
	}
}
