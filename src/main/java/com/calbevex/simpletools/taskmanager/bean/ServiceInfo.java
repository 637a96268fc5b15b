/*
 * Groups one package's running services for a ServiceAdapter row, named by packageName when
 * applicationInfo is null.
 */
package com.calbevex.simpletools.taskmanager.bean;

import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;

import java.util.ArrayList;

public class ServiceInfo {
	public ApplicationInfo applicationInfo;
	/**
	 * Starts empty, so ServiceAdapter can loop over it and size it without a null check.
	 */
	public ArrayList<ActivityManager.RunningServiceInfo> runningServiceInfos = new ArrayList<ActivityManager.RunningServiceInfo>();
	public String packageName;
}
