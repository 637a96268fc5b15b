/*
 * Shows a short custom toast: it inflates the given layout with no parent, writes the text into
 * its tv_info view and uses that view as the toast's content.
 */
package com.calbevex.simpletools.common.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calbevex.simpletools.common.R;

public class Toast {
	/**
	 * Shows a short toast of the given layout, whose tv_info shows the text.
	 */
	public static void show(Context context, int layoutId, String text) {
		View view = LayoutInflater.from(context).inflate(layoutId, null);
		((TextView) view.findViewById(R.id.tv_info)).setText(text);
		android.widget.Toast toast = new android.widget.Toast(context);
		toast.setView(view);
		toast.setDuration(android.widget.Toast.LENGTH_SHORT);
		toast.show();
	}
}
