/*
 * Adds two checkboxes to the base settings screen and stores their state in the private "config"
 * preferences under "notification_enable" and "auto_clean_enable". Both keys read as true when
 * they have never been written. Each toggle writes its key and then starts CoreService, and
 * onCreate shows the ad after the base setup.
 */
package com.calbevex.simpletools.taskmanager;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.calbevex.simpletools.common.BaseSettingActivity;
import com.calbevex.simpletools.common.utils.ADUtils;

public class SettingActivity extends BaseSettingActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ADUtils adUtils = new ADUtils();
        adUtils.showAD(this);
    }

    @Override
    protected void initUI() {
        super.initUI();
        SharedPreferences sharedPreferences = getSharedPreferences("config", MODE_PRIVATE);
        boolean notificationEnable = sharedPreferences.getBoolean("notification_enable", true);
        boolean autoCleanEnable = sharedPreferences.getBoolean("auto_clean_enable", true);
        CheckBox cbShowNotication = (CheckBox) findViewById(R.id.cb_show_notification);
        // The stored state is applied before the listener is attached, so restoring it neither
        // rewrites the preference nor starts the service.
        cbShowNotication.setChecked(notificationEnable);
        cbShowNotication.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                SharedPreferences.Editor edt = SettingActivity.this.getSharedPreferences("config", MODE_PRIVATE).edit();
                if (checked) {
                    edt.putBoolean("notification_enable", true);
                } else {
                    edt.putBoolean("notification_enable", false);
                }
                // commit writes synchronously, so the new value is already saved when CoreService
                // is started on the next line.
                edt.commit();
                SettingActivity.this.startService(new Intent(SettingActivity.this.getApplicationContext(), CoreService.class));
            }
        });
        // Follows the same pattern as the notification box: restore the stored value first, then
        // write on change and start CoreService.
        CheckBox cbAutoClean = (CheckBox) findViewById(R.id.cb_auto_clean);
        cbAutoClean.setChecked(autoCleanEnable);
        cbAutoClean.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                SharedPreferences.Editor edt = SettingActivity.this.getSharedPreferences("config", MODE_PRIVATE).edit();
                if (checked) {
                    edt.putBoolean("auto_clean_enable", true);
                } else {
                    edt.putBoolean("auto_clean_enable", false);
                }
                edt.commit();
                SettingActivity.this.startService(new Intent(SettingActivity.this.getApplicationContext(), CoreService.class));
            }
        });
    }
}
