package com.LanriFen.Uninstaller;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.Message;

/**
 * Size callback for one package. On uiHandler's thread it updates the matching item and sends
 * uiHandler a message, so counting and redrawing run there too.
 */
class PackageSizeObserver extends IPackageStatsObserver.Stub {
	final AppListAdapter adapter;
	private final String packageName;

	PackageSizeObserver(AppListAdapter adapter, String pkgName) {
		this.adapter = adapter;
		packageName = pkgName;
	}

	@Override
	public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
		// Total is code plus data plus cache. A zero total keeps the APK size and sends no
		// message. The report arrives on a binder thread, so the item is updated on uiHandler's
		// thread, where the list is sorted and cleared.
		final long size = stats.codeSize + stats.dataSize + stats.cacheSize;
		if (0 != size) {
			this.adapter.activity.uiHandler.post(new Runnable() {
				@Override
				public void run() {
					for (int i = 0; i < adapter.filteredApps.size(); i++) {
						if (((AppItem) adapter.filteredApps.get(i)).packageName == packageName) {
							((AppItem) adapter.filteredApps.get(i)).sizeBytes = size;
							((AppItem) adapter.filteredApps.get(i)).size = MainActivity.storageStats.formatSize(size);
							adapter.activity.uiHandler.sendMessage(Message.obtain(adapter.activity.uiHandler,1));
						}
					}
				}
			});
		}
	}
}
