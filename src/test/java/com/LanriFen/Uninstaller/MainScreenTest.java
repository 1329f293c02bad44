package com.LanriFen.Uninstaller;

import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.LanriFen.Uninstaller.SampleDevice.install;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	static final String OWN = "com.LanriFen.Uninstaller";
	MainActivity main;

	@Before
	public void installApps() throws Exception {
		install("org.example.notes", "Notes", 1700000000000L, 1500, 0, 150000, 40000, 2000);
		install("org.example.camera", "Camera Plus", 1710000000000L, 2500, 0, 2500000, 8000000, 300000);
		install("org.example.chess", "chess", 1690000000000L, 700, 0, 1024, 0, 0);
		install("org.example.maps", "Maps", 1680000000000L, 900, ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP, 512, 0, 0);
		install("android.system.clock", "System Clock", 1600000000000L, 9000, ApplicationInfo.FLAG_SYSTEM, 9000, 100, 0);
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 16777216, 5242880, 5242880);
	}

	MainActivity launch() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		return main;
	}

	List<String> shown() {
		List<String> packages = new ArrayList<String>();
		for (Object app : MainActivity.appAdapter.filteredApps) {
			packages.add(((AppItem) app).packageName);
		}
		return packages;
	}

	String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	@Test
	public void listsInstalledUserAppsNewestFirst() {
		launch();
		assertEquals(Arrays.asList("org.example.camera", "org.example.notes", "org.example.chess", "org.example.maps", OWN), shown());
		View row = ((ListView) main.findViewById(R.id.main_applist)).getAdapter().getView(0, null, null);
		assertEquals("Camera Plus", ((TextView) row.findViewById(R.id.list_app_name)).getText().toString());
		assertEquals("org.example.camera", ((TextView) row.findViewById(R.id.list_app_package_name)).getText().toString());
		assertEquals("2024-03-09", ((TextView) row.findViewById(R.id.list_app_date)).getText().toString());
		assertEquals("10.3 MB", ((TextView) row.findViewById(R.id.list_app_size)).getText().toString());
		assertEquals("Total : 5", text(R.id.app_totalcount));
		assertEquals("Selected : 0", text(R.id.app_selectedcount));
		assertEquals("20 GB free / 64 GB", text(R.id.storage_size));
		assertEquals(View.GONE, main.findViewById(R.id.loading_container).getVisibility());
	}
}
