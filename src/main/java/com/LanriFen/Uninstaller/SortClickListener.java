/*
 * Applies the sort order picked in the sort dialog. It re-sorts the visible list in place, redraws
 * it, rebuilds allApps from the result, saves the position as "Sort" and closes the dialog.
 */
package com.LanriFen.Uninstaller;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import java.util.Collections;

class SortClickListener implements AdapterView.OnItemClickListener {
	final SortDialog dialog;

	SortClickListener(SortDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
		MainActivity.appAdapter.allApps.clear();
		// Positions follow the SortDialog labels: even positions sort ascending by name, size or
		// date, and the next odd position reverses that order.
		if (position == 0) {
			Collections.sort(MainActivity.appAdapter.filteredApps, AppItem.nameComparator);
		} else if (position == 1) {
			Collections.sort(MainActivity.appAdapter.filteredApps, AppItem.nameComparator);
			Collections.reverse(MainActivity.appAdapter.filteredApps);
		} else if (position == 2) {
			Collections.sort(MainActivity.appAdapter.filteredApps, AppItem.sizeComparator);
		} else if (position == 3) {
			Collections.sort(MainActivity.appAdapter.filteredApps, AppItem.sizeComparator);
			Collections.reverse(MainActivity.appAdapter.filteredApps);
		} else if (position == 4) {
			Collections.sort(MainActivity.appAdapter.filteredApps, AppItem.dateComparator);
		} else if (position == 5) {
			Collections.sort(MainActivity.appAdapter.filteredApps, AppItem.dateComparator);
			Collections.reverse(MainActivity.appAdapter.filteredApps);
		}
		MainActivity.appAdapter.notifyDataSetChanged();
		// allApps is refilled from the sorted list so a later search sees the same order.
		MainActivity.appAdapter.allApps.addAll(MainActivity.appAdapter.filteredApps);
		SharedPreferences settings = this.dialog.context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// The saved position is the same value loadApps and AppListHandler read back; commit
		// writes it synchronously before the dialog closes.
		editor.putInt("Sort", position);
		editor.commit();
		this.dialog.dismiss();
	}
}
