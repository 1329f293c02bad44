/*
 * Toggles an app's selection when its row is tapped. It then redraws the list and refreshes the
 * uninstall button and the selected-count label from the adapter's selected count.
 */
package com.LanriFen.Uninstaller;

import android.view.View;
import android.widget.AdapterView;

class AppItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;

	AppItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View v, int position,
			long id) {
		// Positions index filteredApps, the same list getView draws, so the tapped row maps to its
		// own item even while a search is active.
		AppItem item = (AppItem) MainActivity.appAdapter.filteredApps
				.get(position);
		if (item.selected) {
			item.selected = false;
		} else {
			item.selected = true;
		}
		MainActivity.appAdapter.notifyDataSetChanged();
		// A count of 3, for example, gives the uninstall label followed by " (3)" and "Selected :
		// 3"; zero restores the plain label.
		if (MainActivity.appAdapter.getSelectedCount() != 0) {
			MainActivity.uninstallButton.setText(activity
					.getText(R.string.uninstall)
					+ " (" + MainActivity.appAdapter.getSelectedCount() + ")");
			MainActivity.selectedText.setText("Selected : "
					+ MainActivity.appAdapter.getSelectedCount());
		} else {
			MainActivity.uninstallButton.setText(activity
					.getText(R.string.uninstall));
			MainActivity.selectedText.setText("Selected : 0");
		}
	}
}
