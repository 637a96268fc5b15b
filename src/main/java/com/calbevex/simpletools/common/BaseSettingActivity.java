/*
 * Sets the shared settings layout first and then calls initUI(), so a subclass's initUI() finds
 * its views already in place.
 */
package com.calbevex.simpletools.common;

import android.app.Activity;
import android.os.Bundle;

import com.calbevex.simpletools.taskmanager.R;

/**
 * Shows the settings screen; subclasses bind its views in initUI().
 */
public class BaseSettingActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting);
		initUI();
	}

	protected void initUI() {
	}
}
