/*
 * Watches for package removals only while the service exists: onCreate registers a receiver for
 * ACTION_PACKAGE_REMOVED and onDestroy unregisters it, so the service must be created before an
 * uninstall can reach MainActivity.refreshSelection. Binding is not supported.
 */
package com.LanriFen.Uninstaller;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Started by MainActivity. While it runs, each uninstalled package is handed to
 * MainActivity.refreshSelection; a removal that is part of an update is no uninstall.
 */
public class UninstallService extends Service {

	private final BroadcastReceiver removedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
				MainActivity.refreshSelection(intent.getData().getSchemeSpecificPart());
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
		// Package broadcasts carry a package: URI, so a filter with no data scheme would match
		// none of them.
		filter.addDataScheme("package");
		registerReceiver(removedReceiver, filter);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(removedReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
