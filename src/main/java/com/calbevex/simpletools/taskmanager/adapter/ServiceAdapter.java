/*
 * Fills the rows of a checkbox list of running services grouped by package. Each row shows the
 * package's label and icon, or its package name and a default icon when no ApplicationInfo is set.
 * It also shows the number of running services and their summed running time as hours and minutes.
 */
package com.calbevex.simpletools.taskmanager.adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevex.simpletools.common.adapter.CheckboxListViewAdapter;
import com.calbevex.simpletools.taskmanager.R;
import com.calbevex.simpletools.taskmanager.bean.ServiceInfo;

import java.util.ArrayList;

public class ServiceAdapter extends CheckboxListViewAdapter<ServiceInfo> {

	public ServiceAdapter(ArrayList<ServiceInfo> itemList) {
		super(itemList);
	}

	/**
	 * All positions share one id, which is the row layout's resource id.
	 */
	@Override
	public long getItemId(int position) {
		return R.layout.item_service_list;
	}

	/**
	 * convertView must be non-null and already inflated from item_service_list.
	 */
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		Context context = parent.getContext();
		ServiceInfo info = (ServiceInfo) getItem(position);
		TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
		ImageView ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
		TextView tvServiceCount = (TextView) convertView
				.findViewById(R.id.tv_service_count);
		TextView tvActivieSince = (TextView) convertView
				.findViewById(R.id.tv_active_since);

		ApplicationInfo appInfo = info.applicationInfo;
		PackageManager pm = parent.getContext().getPackageManager();
		String name;
		Drawable drawable;
		if (appInfo != null) {
			name = appInfo.loadLabel(pm).toString();
			drawable = appInfo.loadIcon(pm);
		} else {
			name = info.packageName;
			drawable = context.getResources().getDrawable(
					R.drawable.launcher_icon_default);
		}

		// Sums how long each service of the package has run (activeSince is the elapsedRealtime
		// it started at), in milliseconds; an empty list leaves 0.
		long now = SystemClock.elapsedRealtime();
		long totalActive = 0;
		for (ActivityManager.RunningServiceInfo runningServiceInfo : info.runningServiceInfos) {
			totalActive += now - runningServiceInfo.activeSince;
		}
		ivIcon.setImageDrawable(drawable);
		tvName.setText(name);
		tvServiceCount.setText(String.valueOf(info.runningServiceInfos.size()));
		// The total splits into whole hours and the minutes left over, and both divisions
		// truncate: 5,400,000 ms gives 1 and 30, and 7,199,999 ms gives 1 and 59.
		tvActivieSince.setText(context.getString(R.string.total_active,
				totalActive / 3600000, totalActive / 60000 % 60));

		return convertView;
	}
}
