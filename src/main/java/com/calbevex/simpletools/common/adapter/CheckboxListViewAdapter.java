/*
 * Adapts a list to rows that each carry a check, and the adapter keeps that check rather than the
 * row views. getView inflates a row when none is recycled, lets the subclass bind it, and then
 * sets its CheckBox from the stored state. Because of that last step, a reused view never keeps
 * another row's check. Checks are keyed by position, so setList clears them.
 */
package com.calbevex.simpletools.common.adapter;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import java.util.ArrayList;

/**
 * A list adapter that keeps a check per row. getItemId returns the row's layout id: the row is
 * inflated from it when no convertView is given, and shows its check in the CheckBox
 * android.R.id.checkbox.
 */
public abstract class CheckboxListViewAdapter<T> extends BaseAdapter {
	private ArrayList<T> list;
	/**
	 * Positions that were never put read as false, so every row starts unchecked.
	 */
	private SparseBooleanArray checked = new SparseBooleanArray();

	public CheckboxListViewAdapter(ArrayList<T> list) {
		this.list = list;
	}

	/**
	 * Binds the item at position to convertView, which holds the row layout.
	 */
	public abstract View getItemView(int position, View convertView, ViewGroup parent);

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate((int) getItemId(position), parent, false);
		}
		View view = getItemView(position, convertView, parent);
		showChecked(view, checked.get(position));
		return view;
	}

	/**
	 * Flips the check of the row at position and shows it on that row's view.
	 */
	public void toggle(View view, int position) {
		// Only this row's view is updated and notifyDataSetChanged is not called; the stored state
		// and the shown box stay in step for later getView calls.
		boolean isChecked = !checked.get(position);
		checked.put(position, isChecked);
		showChecked(view, isChecked);
	}

	public void setChecked(int position, boolean isChecked) {
		checked.put(position, isChecked);
		// Redraws all rows, because the caller passes no view to update.
		notifyDataSetChanged();
	}

	/**
	 * A new list of the checked items, so callers may change getList() while walking it.
	 */
	public ArrayList<T> getCheckedItem() {
		ArrayList<T> checkedItems = new ArrayList<T>();
		for (int i = 0; i < list.size(); i++) {
			if (checked.get(i)) {
				checkedItems.add(list.get(i));
			}
		}
		return checkedItems;
	}

	public ArrayList<T> getList() {
		return list;
	}

	/**
	 * Replaces the items; the new rows start unchecked.
	 */
	public void setList(ArrayList<T> list) {
		this.list = list;
		checked.clear();
	}

	private void showChecked(View view, boolean isChecked) {
		((CheckBox) view.findViewById(android.R.id.checkbox)).setChecked(isChecked);
	}
}
