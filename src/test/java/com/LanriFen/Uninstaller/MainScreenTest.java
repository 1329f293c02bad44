/*
 * Robolectric tests for MainActivity on a fixed device: installApps puts five sample packages and
 * the app's own package into the package manager and sets up a 64 GB data partition, then each
 * test launches the screen and drives it with clicks, text and dialogs. shown reads the static
 * MainActivity.appAdapter's filteredApps, so it reflects the latest launch. The tests cover
 * listing, selection, search, sorting and its saved preference, size reports, uninstall and
 * long-press intents, back handling and the ad banner.
 */
package com.LanriFen.Uninstaller;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.LanriFen.Uninstaller.SampleDevice.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.ads.AdView;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	static final String OWN = "com.LanriFen.Uninstaller";
	static final String STORE = "https://play.google.com/store/apps/details?id=";
	MainActivity main;

	@Before
	public void installApps() throws Exception {
		install("org.example.notes", "Notes", 1700000000000L, 1500, 0, 60000, 38000, 2000);
		install("org.example.camera", "Camera Plus", 1710000000000L, 2500, 0, 2500000, 8000000, 300000);
		install("org.example.chess", "chess", 1690000000000L, 700, 0, 1024, 0, 0);
		// Maps is a system app with FLAG_UPDATED_SYSTEM_APP and stays listed, while System Clock,
		// a plain system app, is left out.
		install("org.example.maps", "Maps", 1680000000000L, 900, ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP, 512, 0, 0);
		install("android.system.clock", "System Clock", 1600000000000L, 9000, ApplicationInfo.FLAG_SYSTEM, 9000, 100, 0);
		// The app itself is installed too and reports its size like the others.
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		PackageStats own = new PackageStats(OWN);
		own.codeSize = 99999;
		// Re-adding the own package with a PackageStats makes it report 99999 bytes of code, as
		// the sample packages report theirs.
		shadowOf(pm).addPackage(pm.getPackageInfo(OWN, 0), own);
		// 16777216 blocks of 4096 bytes are 64 GiB and 5242880 free blocks are 20 GiB, giving the
		// storage text checked below.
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
		// Newest install first: camera 1710000000000, notes 1700000000000, chess 1690000000000,
		// maps 1680000000000, then the own package.
		assertEquals(Arrays.asList("org.example.camera", "org.example.notes", "org.example.chess", "org.example.maps", OWN), shown());
		View row = ((ListView) main.findViewById(R.id.main_applist)).getAdapter().getView(0, null, null);
		assertEquals("Camera Plus", ((TextView) row.findViewById(R.id.list_app_name)).getText().toString());
		assertEquals("org.example.camera", ((TextView) row.findViewById(R.id.list_app_package_name)).getText().toString());
		// 1710000000000 ms after the epoch is 16:00 UTC on the asserted day, so most time zones
		// give the same date.
		assertEquals("2024-03-09", ((TextView) row.findViewById(R.id.list_app_date)).getText().toString());
		// Code, data and cache add to 2500000 + 8000000 + 300000 = 10800000 bytes, and 10800000 /
		// 1048576 = 10.30, shown as 10.3 MB.
		assertEquals("10.3 MB", ((TextView) row.findViewById(R.id.list_app_size)).getText().toString());
		assertEquals("Total : 5", text(R.id.app_totalcount));
		assertEquals("Selected : 0", text(R.id.app_selectedcount));
		assertEquals("20 GB free / 64 GB", text(R.id.storage_size));
		assertEquals(View.GONE, main.findViewById(R.id.loading_container).getVisibility());
	}

	void click(int id) {
		main.findViewById(id).performClick();
	}

	ListView appList() {
		return (ListView) main.findViewById(R.id.main_applist);
	}

	@Test
	public void rowTapsAndSelectAllSetTheSelection() {
		launch();
		appList().performItemClick(null, 0, 0);
		appList().performItemClick(null, 2, 0);
		assertEquals("Uninstall (2)", text(R.id.main_uninstall));
		assertEquals("Selected : 2", text(R.id.app_selectedcount));
		// Row 2 is chess, whose checkbox follows the selection.
		assertTrue(((CheckBox) appList().getAdapter().getView(2, null, appList()).findViewById(R.id.list_app_check)).isChecked());
		appList().performItemClick(null, 0, 0);
		assertEquals("Uninstall (1)", text(R.id.main_uninstall));
		assertEquals("Selected : 1", text(R.id.app_selectedcount));

		// With any app selected, the all-check clears them all; with none, it selects all.
		ImageButton allCheck = (ImageButton) main.findViewById(R.id.list_all_check);
		// One app is still selected here, so this click clears the selection and shows the off
		// drawable.
		click(R.id.list_all_check);
		assertEquals("Uninstall", text(R.id.main_uninstall));
		assertEquals("Selected : 0", text(R.id.app_selectedcount));
		assertEquals(R.drawable.btn_custom_check_off, shadowOf(allCheck.getDrawable()).getCreatedFromResId());
		// Now none is selected, so the click selects all five.
		click(R.id.list_all_check);
		assertEquals("Uninstall (5)", text(R.id.main_uninstall));
		assertEquals("Selected : 5", text(R.id.app_selectedcount));
		assertEquals(R.drawable.btn_custom_check_on, shadowOf(allCheck.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void searchFiltersByLabelAndClosingRestoresTheList() {
		launch();
		View bar = main.findViewById(R.id.linear_addressInput);
		EditText input = (EditText) main.findViewById(R.id.search_input);
		click(R.id.main_btn_dellist);
		assertEquals(View.VISIBLE, bar.getVisibility());
		// Matching looks at labels and ignores case: only chess contains ch.
		input.setText("CH");
		assertEquals(Arrays.asList("org.example.chess"), shown());
		input.setText("zzz");
		assertEquals(0, appList().getCount());
		click(R.id.btn_clear);
		assertEquals("", input.getText().toString());
		assertEquals(5, shown().size());

		input.setText("ma");
		// Closing the bar drops the pending filter as well as hiding the bar.
		click(R.id.btn_close);
		assertEquals(View.GONE, bar.getVisibility());
		assertEquals(5, shown().size());

		click(R.id.main_btn_dellist);
		input.setText("note");
		assertEquals(Arrays.asList("org.example.notes"), shown());
		// While the search bar is open, back closes it and restores the list instead of starting
		// the exit sequence.
		main.onBackPressed();
		assertEquals(View.GONE, bar.getVisibility());
		assertEquals(5, shown().size());
		assertFalse(main.isFinishing());
	}

	SortDialog openSort() {
		click(R.id.btn_listview_orderby);
		return (SortDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void sortDialogReordersSavesAndTheNextLoadUsesIt() {
		launch();
		SortDialog dialog = openSort();
		// Six sort choices; position 5, checked at first, is the newest-first order the list
		// opened with.
		assertEquals(6, dialog.list.getCount());
		assertEquals(5, dialog.list.getCheckedItemPosition());
		// Position 0 orders by label ignoring case (Camera Plus, chess, Maps, Notes, then the own
		// package), dismisses the dialog and saves 0 under Sort in MyPrefsFile.
		dialog.list.performItemClick(null, 0, 0);
		assertFalse(dialog.isShowing());
		assertEquals(Arrays.asList("org.example.camera", "org.example.chess", "org.example.maps", "org.example.notes", OWN), shown());
		assertEquals(0, main.getSharedPreferences("MyPrefsFile", 0).getInt("Sort", 5));

		dialog = openSort();
		assertEquals(0, dialog.list.getCheckedItemPosition());
		// Position 3 orders by size, largest first: camera 10800000, notes 100000, own 99999,
		// chess 1024, maps 512 bytes.
		dialog.list.performItemClick(null, 3, 0);
		List<String> bySizeDescending = Arrays.asList("org.example.camera", "org.example.notes", OWN, "org.example.chess", "org.example.maps");
		assertEquals(bySizeDescending, shown());

		// A fresh launch reads Sort back, so the first load is already largest first.
		launch();
		assertEquals(bySizeDescending, shown());
	}

	@Test
	public void sizeReportsReplaceSizesAndResortBySize() {
		// Saved before launch, so the first load orders by size, smallest first.
		RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0).edit().putInt("Sort", 2).commit();
		launch();
		// Running posted work delivers the size reports before the order is checked.
		ShadowLooper.idleMainLooper();
		// By APK file size chess (700) would come before maps (900); the reports make it 1024 and 512.
		assertEquals(Arrays.asList("org.example.maps", "org.example.chess", OWN, "org.example.notes", "org.example.camera"), shown());
		// Row 3 is notes: 60000 + 38000 + 2000 = 100000 bytes, and 100000 / 1024 = 97.66, shown as
		// 97.7 KB; the own package's 99999 bytes round the same, so its place at index 2 comes
		// only from the byte count.
		assertEquals("97.7 KB", ((AppItem) MainActivity.appAdapter.filteredApps.get(3)).size);
	}

	@Test
	public void uninstallButtonOpensTheSystemScreenForEachSelectedApp() {
		launch();
		appList().performItemClick(null, 0, 0);
		appList().performItemClick(null, 2, 0);
		// One ACTION_DELETE per selected app, for camera at row 0 and chess at row 2.
		click(R.id.main_uninstall);
		// Robolectric hands back the latest started intent first.
		for (String expected : new String[] { "package:org.example.chess", "package:org.example.camera" }) {
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_DELETE, started.getAction());
			assertEquals(expected, started.getDataString());
		}
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	/**
	 * Long-presses a row, checks that five actions are offered, picks one and returns the activity
	 * it started, or null when none was.
	 */
	Intent longPressAndPick(int row, int action) {
		appList().getOnItemLongClickListener().onItemLongClick(appList(), null, row, 0);
		AppActionDialog dialog = (AppActionDialog) ShadowDialog.getLatestDialog();
		assertEquals(5, dialog.list.getCount());
		dialog.list.performItemClick(null, action, 0);
		assertFalse(dialog.isShowing());
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void longPressActions() {
		ComponentName notesMain = new ComponentName("org.example.notes", "org.example.notes.Main");
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		// Gives notes a launcher activity; camera has none, so opening camera fails.
		pm.addActivityIfNotPresent(notesMain);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(notesMain, launcher);
		launch();

		appList().getOnItemLongClickListener().onItemLongClick(appList(), null, 0, 0);
		AppActionDialog dialog = (AppActionDialog) ShadowDialog.getLatestDialog();
		assertEquals("Camera Plus", dialog.title.getText().toString());
		assertNotNull(dialog.icon.getDrawable());
		dialog.dismiss();

		Intent intent = longPressAndPick(0, 0);
		assertEquals(Intent.ACTION_DELETE, intent.getAction());
		assertEquals("package:org.example.camera", intent.getDataString());

		// Action 1 opens the app: camera has no launcher activity, so nothing starts and the
		// no_display toast appears.
		assertNull(longPressAndPick(0, 1));
		assertEquals(main.getString(R.string.no_display), ShadowToast.getTextOfLatestToast());
		assertEquals(notesMain, longPressAndPick(1, 1).getComponent());

		intent = longPressAndPick(0, 2);
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", intent.getAction());
		assertEquals("package:org.example.camera", intent.getDataString());

		intent = longPressAndPick(0, 3);
		assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
		assertEquals(STORE + "org.example.camera",
				((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

		intent = longPressAndPick(0, 4);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(STORE + "org.example.camera", intent.getDataString());
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() {
		launch();
		// The first back only shows the finish_text toast; the second call follows at once, inside
		// the two-second window, and finishes the activity.
		main.onBackPressed();
		assertEquals(main.getString(R.string.finish_text), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void bannerContainerHidesWhenNoAdLoads() {
		launch();
		LinearLayout banner = (LinearLayout) main.findViewById(R.id.adlayout1);
		assertTrue(banner.getChildAt(0) instanceof AdView);
		// The AdView in this build fails every load, so the container holding it is hidden.
		assertEquals(View.GONE, banner.getVisibility());
	}
}
