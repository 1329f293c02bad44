/*
 * Holds the install helper the other tests share and one test that builds a sample device and
 * prints the main screen. install writes an APK of apkBytes zero bytes into the app's cache
 * directory, so the file length is the APK size, and registers the package with its PackageStats.
 * showMainScreen installs four packages, sets the data partition, launches MainActivity, idles the
 * main looper and prints each row and the footer texts.
 */
package com.LanriFen.Uninstaller;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: Android's part only. A few sample packages go into Robolectric's package
 * manager as a device holds them, MainActivity starts as the launcher starts it, and what the
 * main screen then shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class SampleDevice {

	/** Installs a package with its APK file and the code, data and cache sizes it reports. */
	static void install(String packageName, String label, long installTime, int apkBytes, int flags,
			long code, long data, long cache) throws IOException {
		File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), packageName + ".apk");
		// try-with-resources closes the stream even when write throws; an IOException then reaches
		// the caller.
		try (FileOutputStream out = new FileOutputStream(apk)) {
			out.write(new byte[apkBytes]);
		}
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.firstInstallTime = installTime;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.sourceDir = apk.getPath();
		// FLAG_INSTALLED is always added so the package counts as installed, while caller flags
		// such as FLAG_SYSTEM are kept.
		info.applicationInfo.flags = flags | ApplicationInfo.FLAG_INSTALLED;
		PackageStats stats = new PackageStats(packageName);
		stats.codeSize = code;
		stats.dataSize = data;
		stats.cacheSize = cache;
		// Registering the stats with the package makes size queries for it report code, data and
		// cache as given.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage(info, stats);
	}

	@Test
	public void showMainScreen() throws IOException {
		install("org.example.notes", "Notes", 1700000000000L, 150000, 0, 150000, 40000, 2000);
		install("org.example.camera", "Camera Plus", 1710000000000L, 2500000, 0, 2500000, 8000000, 300000);
		install("org.example.chess", "Chess", 1690000000000L, 700, 0, 700, 0, 0);
		install("android.system.clock", "System Clock", 1600000000000L, 9000, ApplicationInfo.FLAG_SYSTEM, 9000, 100, 0);

		// A 64 GB data partition with 20 GB free, in 4 KB blocks.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 16777216, 5242880, 5242880);

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs posted work, such as size reports, before the rows are read.
		ShadowLooper.idleMainLooper();

		ListView list = main.findViewById(R.id.main_applist);
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			String line = "";
			for (int id : new int[] { R.id.list_app_name, R.id.list_app_package_name, R.id.list_app_date, R.id.list_app_size }) {
				// Each row prints as name | package | date | size, with no separator after the
				// size.
				line += ((TextView) row.findViewById(id)).getText() + (id == R.id.list_app_size ? "" : " | ");
			}
			System.out.println(line);
		}
		for (int id : new int[] { R.id.app_totalcount, R.id.app_selectedcount, R.id.storage_size }) {
			System.out.println(((TextView) main.findViewById(id)).getText());
		}
	}
}
