/*
 * Stand-in for the ad service, which is not rebuilt here: every screen asks it for an ad, and it
 * shows nothing.
 */
package com.calbevex.simpletools.common.utils;

import android.app.Activity;

public class ADUtils {
	public void showAD(Activity activity) {
	}
}
