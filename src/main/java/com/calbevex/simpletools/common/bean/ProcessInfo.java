/*
 * Holds one running process as read from the system: its process record, its package's
 * ApplicationInfo and its memory use.
 */
package com.calbevex.simpletools.common.bean;

import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;

/**
 * A running process; applicationInfo is null when the process name is no installed package.
 */
public class ProcessInfo {
	public ApplicationInfo applicationInfo;
	public ActivityManager.RunningAppProcessInfo runningAppProcessInfo;
	/**
	 * Memory used, in bytes.
	 */
	public long usedMemory;
}
