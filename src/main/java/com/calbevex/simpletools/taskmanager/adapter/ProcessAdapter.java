/*
 * Fills the rows of a checkbox list of running processes. For each position it reads the
 * ProcessInfo and gets a label and icon through the PackageManager. It marks system apps as not
 * clearable, formats the memory figure and shows or hides a blacklist marker in the row view it is
 * handed.
 */
package com.calbevex.simpletools.taskmanager.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevex.simpletools.common.adapter.CheckboxListViewAdapter;
import com.calbevex.simpletools.taskmanager.R;
import com.calbevex.simpletools.taskmanager.bean.ProcessInfo;

import java.util.ArrayList;

public class ProcessAdapter extends CheckboxListViewAdapter<ProcessInfo> {

	public ProcessAdapter(ArrayList<ProcessInfo> itemList) {
		super(itemList);
	}

	/**
	 * Every position reports the same id, which is the row layout's resource id.
	 */
	@Override
	public long getItemId(int position) {
		return R.layout.item_process_list;
	}

	/**
	 * convertView must be non-null and already hold the item_process_list views, because each
	 * lookup runs on it directly.
	 */
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		Context context = parent.getContext();
		ProcessInfo info = (ProcessInfo) getItem(position);
		TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
		ImageView ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
		TextView tvSize = (TextView) convertView.findViewById(R.id.tv_size);
		TextView tvTips = (TextView) convertView.findViewById(R.id.tv_tips);

		ApplicationInfo appInfo = info.applicationInfo;
		PackageManager pm = parent.getContext().getPackageManager();
		String name;
		Drawable drawable;
		// Without ApplicationInfo the row falls back to the raw process name and the default icon,
		// and it is always shown as not clearable.
		if (appInfo != null) {
			name = appInfo.loadLabel(pm).toString();
			drawable = appInfo.loadIcon(pm);
			if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				tvTips.setText(R.string.can_not_clear);
				tvTips.setTextColor(context.getResources().getColor(R.color.gray));
			} else {
				tvTips.setText(R.string.can_clear);
                tvTips.setTextColor(context.getResources().getColor(R.color.main_color));
			}
		} else {
			name = info.runningAppProcessInfo.processName;
			drawable = context.getResources().getDrawable(R.drawable.launcher_icon_default);
			tvTips.setText(R.string.can_not_clear);
            tvTips.setTextColor(context.getResources().getColor(R.color.gray));
		}

		ivIcon.setImageDrawable(drawable);
		tvName.setText(name);
		// usedMemory is read as a byte count, and formatFileSize turns it into a short size text
		// for the row.
		tvSize.setText(Formatter.formatFileSize(context, info.usedMemory));

		// Both branches set visibility because a recycled row may still show the marker from an
		// earlier item.
		if (info.isBlackList) {
			convertView.findViewById(R.id.im_black_list).setVisibility(View.VISIBLE);
		}else{
			convertView.findViewById(R.id.im_black_list).setVisibility(View.GONE);
		}
		return convertView;
	}
}
