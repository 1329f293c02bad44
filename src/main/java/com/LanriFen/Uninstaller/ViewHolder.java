/*
 * Holds one list row's child views, found once in AppListAdapter.getView and kept as the row's tag
 * so recycled rows skip the view lookups.
 */
package com.LanriFen.Uninstaller;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	final MainActivity activity;

	ViewHolder(MainActivity activity) {
		this.activity = activity;
	}

	public ImageView icon;
	public TextView name;
	public TextView packageName;
	public TextView date;
	public TextView size;
	public CheckBox checkBox;
}
