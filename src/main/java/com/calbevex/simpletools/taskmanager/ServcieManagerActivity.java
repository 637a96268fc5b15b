/*
 * Lists the running services grouped by process name, lets the user check groups, and asks the
 * system to stop every service in each checked group. onCreate builds the ServiceInfo groups once
 * from ActivityManager.getRunningServices and hands them to a ServiceAdapter. initUI wires row
 * taps to the adapter's toggle and the done button to killServices. killServices reads both the
 * checked groups and the full list back from that same adapter, so the adapter must already be set
 * when the button is pressed.
 */
package com.calbevex.simpletools.taskmanager;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calbevex.simpletools.common.BaseActivity;
import com.calbevex.simpletools.common.adapter.CheckboxListViewAdapter;
import com.calbevex.simpletools.common.ui.Toast;
import com.calbevex.simpletools.common.utils.ADUtils;
import com.calbevex.simpletools.taskmanager.adapter.ServiceAdapter;
import com.calbevex.simpletools.taskmanager.bean.ServiceInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ServcieManagerActivity extends BaseActivity {
    private ListView lvService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_service_manager);
        initUI();
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        PackageManager pm = getPackageManager();
        ArrayList<ServiceInfo> lstServiceInfo = new ArrayList<>();
        // At most 100 running services are returned; any beyond that never appear in the list.
        List<ActivityManager.RunningServiceInfo> list = am.getRunningServices(100);
        Iterator<ActivityManager.RunningServiceInfo> it = list.iterator();
        while (it.hasNext()) {
            ActivityManager.RunningServiceInfo info = it.next();
            // The process name is both the grouping key and the name passed to getApplicationInfo,
            // so two services in process "com.x" form one group while one in "com.x:remote" forms
            // a separate group.
            String packageName = info.process;
            // Group services by their process name
            ServiceInfo sInfo = null;
            // A linear search over the groups built so far, which stays small because the input is
            // capped at 100 services.
            Iterator<ServiceInfo> itemIterator = lstServiceInfo.iterator();
            while (true) {
                if (!itemIterator.hasNext()) {
                    break;
                }
                ServiceInfo item = itemIterator.next();
                if (item.packageName.equals(packageName)) {
                    sInfo = item;
                    break;
                }
            }
            if (sInfo == null) {
                sInfo = new ServiceInfo();
                lstServiceInfo.add(sInfo);
                sInfo.packageName = info.process;
                // When the process name is not an installed package name, as with a ":remote"
                // suffix, the exception is only logged and applicationInfo keeps whatever value
                // construction gave it.
                try {
                    sInfo.applicationInfo = pm.getApplicationInfo(packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // Runs for both a newly created group and an existing one, so every running service
            // lands in exactly one group.
            sInfo.runningServiceInfos.add(info);
        }
        ServiceAdapter adapter = new ServiceAdapter(lstServiceInfo);
        this.lvService.setAdapter(adapter);
        ADUtils adUtils = new ADUtils();
        adUtils.showAD(this);
    }

    private void initUI() {
        this.lvService = (ListView) findViewById(R.id.lv_service);
        this.lvService.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Reads back the adapter set in onCreate through a raw cast; toggle receives the
                // tapped row view and its position.
                CheckboxListViewAdapter<ServiceInfo> adapter = (CheckboxListViewAdapter) adapterView.getAdapter();
                adapter.toggle(view, position);
            }
        });
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServcieManagerActivity.this.killServices();
            }
        });
    }

    private void killServices() {
        CheckboxListViewAdapter<ServiceInfo> adapter = (CheckboxListViewAdapter) this.lvService.getAdapter();
        ArrayList<ServiceInfo> copy = adapter.getCheckedItem();
        // With nothing checked, a toast is shown and no service is touched.
        if (copy.size() <= 0) {
            Toast.show(getApplicationContext(), R.layout.toast_text_base, getString(R.string.never_check));
        } else {
            ArrayList<ServiceInfo> lstServiceInfo = adapter.getList();
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            Iterator<ServiceInfo> it = copy.iterator();
            while (it.hasNext()) {
                ServiceInfo info = it.next();
                // Every service of each checked group gets a stop request.
                for (ActivityManager.RunningServiceInfo serviceInfo : info.runningServiceInfos) {
                    ComponentName cn = serviceInfo.service;
                    Intent intent = new Intent();
                    intent.setComponent(cn);
                    try {
                        stopService(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Fall back to killing the whole package when the service can't be stopped
                        am.restartPackage(info.packageName);
                        am.killBackgroundProcesses(info.packageName);
                    }
                }
                // The group is dropped from the adapter's list whether each stop request succeeded
                // or went through the fallback, so it leaves the screen either way.
                lstServiceInfo.remove(info);
            }
            adapter.setList(lstServiceInfo);
            adapter.notifyDataSetChanged();
            // The count shown is the number of checked groups, not services: two groups holding
            // five services in total report 2.
            Toast.show(getApplicationContext(), R.layout.toast_text_base, getString(R.string.kill_service_success, String.valueOf(copy.size())));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key is reported as unhandled and never reaches the base class.
            case KeyEvent.KEYCODE_BACK:
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
