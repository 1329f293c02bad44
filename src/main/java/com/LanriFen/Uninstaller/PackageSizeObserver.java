package com.LanriFen.Uninstaller;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.Message;

/**
 * Size callback for one package. It updates the matching item and posts to uiHandler, so counting
 * and redrawing run on the handler's thread.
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
		// message.
		long size = stats.codeSize + stats.dataSize;
		size += stats.cacheSize;
		if (0 != size) {
			for (int i = 0; i < this.adapter.filteredApps.size(); i++) {
				if (((AppItem) this.adapter.filteredApps.get(i)).packageName == this.packageName) {
					((AppItem) this.adapter.filteredApps.get(i)).sizeBytes = size;
					((AppItem) this.adapter.filteredApps.get(i)).size = MainActivity.storageStats.formatSize(size);
					this.adapter.activity.uiHandler.sendMessage(Message.obtain(this.adapter.activity.uiHandler,1));
				}
			}
		}
	}
}
