/*
 * Answers false for every intent, so LocalActivityManager goes on to start MainActivity's embedded
 * screens as ordinary activities without touching the null system context.
 */
package com.calbevex.simpletools.taskmanager;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host fix: on SDK 35 LocalActivityManager asks this class whether an intent is an SDK sandbox
 * activity, and it reads a system context that Robolectric leaves null. No intent of this app is.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
