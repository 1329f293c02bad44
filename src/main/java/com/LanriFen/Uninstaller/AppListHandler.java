/*
 * Runs on the main thread and counts size reports sent after PackageSizeObserver updates an item.
 * When the count reaches the number of listed apps and the saved order is by size, it re-sorts the
 * visible list and rebuilds allApps from it. Every message also redraws the list.
 */
package com.LanriFen.Uninstaller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import java.util.Collections;

class AppListHandler extends Handler {
	final MainActivity activity;

	AppListHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Each message stands for one package whose size reply changed its item.
		activity.sizeReportCount++;
		// Once every package size has been reported, re-apply a size ordering
		if (activity.sizeReportCount == MainActivity.appAdapter.getCount()) {
			SharedPreferences settings = activity.getSharedPreferences(
					"MyPrefsFile", Context.MODE_PRIVATE);
			int order = settings.getInt("Sort", 5);

			// Only size orders need re-sorting, because the replies change sizes, not names or
			// dates. Rebuilding allApps keeps later searches in the new order.
			if (order == 2) {
				Collections.sort(MainActivity.appAdapter.filteredApps,
						AppItem.sizeComparator);
				MainActivity.appAdapter.allApps.clear();
				MainActivity.appAdapter.allApps
						.addAll(MainActivity.appAdapter.filteredApps);
			} else if (order == 3) {
				Collections.sort(MainActivity.appAdapter.filteredApps,
						AppItem.sizeComparator);
				Collections.reverse(MainActivity.appAdapter.filteredApps);
				MainActivity.appAdapter.allApps.clear();
				MainActivity.appAdapter.allApps
						.addAll(MainActivity.appAdapter.filteredApps);
			}
		}
		// The list is redrawn for every reply, so new sizes show up before the last one arrives.
		MainActivity.appAdapter.notifyDataSetChanged();
	}
}
