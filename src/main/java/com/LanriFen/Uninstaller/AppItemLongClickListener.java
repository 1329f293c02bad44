/*
 * Opens the action dialog for the long-pressed app. The dialog stays open on outside touches.
 */
package com.LanriFen.Uninstaller;

import android.view.View;
import android.widget.AdapterView;

class AppItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final MainActivity activity;

	AppItemLongClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, final View v,
			int position, long id) {
		AppItem item = (AppItem) MainActivity.appAdapter.filteredApps
				.get(position);
		AppActionDialog dialog = new AppActionDialog(this.activity, this.activity,
				item);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		// Returning false reports the long press as not consumed.
		return false;
	}
}
