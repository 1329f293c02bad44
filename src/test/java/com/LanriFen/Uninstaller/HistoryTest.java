/*
 * Robolectric tests for the uninstall history: a removal broadcast reaching the running
 * UninstallService takes the app off MainActivity's list and writes a History row, HistoryActivity
 * lists rows with their icons and opens store pages, and its clear button asks before emptying
 * table and list. openHistory must run before row, which reads the history field it sets, and
 * historyTable queries the database that HistoryDbHelper writes.
 */
package com.LanriFen.Uninstaller;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import static com.LanriFen.Uninstaller.SampleDevice.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
	HistoryActivity history;

	/** Opens the history as the main screen's history button does. */
	HistoryActivity openHistory() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_btn_setting).performClick();
		// The intent MainActivity actually started is reused, so any extras it carries reach
		// HistoryActivity as they would on a device.
		history = Robolectric.buildActivity(HistoryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		return history;
	}

	View row(int position) {
		// A null convertView makes the adapter build a fresh row, so the checks read exactly what
		// getView binds for that position.
		return history.listView.getAdapter().getView(position, null, history.listView);
	}

	static Cursor historyTable() {
		return new HistoryDbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery("SELECT * FROM History", null);
	}

	static void removed(String packageName, boolean replacing) {
		Intent removal = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", packageName, null));
		removal.putExtra(Intent.EXTRA_REPLACING, replacing);
		RuntimeEnvironment.getApplication().sendBroadcast(removal);
		// The broadcast is delivered on the main looper, so without idling the receiver would not
		// have run before the assertions.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void uninstallIsTakenOffTheListAndRecorded() throws Exception {
		install("org.example.notes", "Notes", 1700000000000L, 1500, 0, 1500, 0, 0);
		install("org.example.chess", "Chess", 1690000000000L, 700, 0, 700, 0, 0);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Android creates the service that MainActivity starts.
		Intent started = shadowOf(main).getNextStartedService();
		// Robolectric only records the start, so the test creates the service itself below; until
		// its onCreate registers the receiver, removals are missed.
		assertEquals(UninstallService.class.getName(),
				main.getPackageManager().resolveService(started, 0).serviceInfo.name);
		Robolectric.buildService(UninstallService.class, started).create();
		ListView list = (ListView) main.findViewById(R.id.main_applist);
		list.performItemClick(null, 0, 0);
		// Rows are newest first, so positions 0 and 1 select Notes and Chess; the third row is the
		// app's own package, which Robolectric installs.
		list.performItemClick(null, 1, 0);

		// A removal that is part of an update must change nothing: the list keeps its 3 rows and
		// no history row is written.
		removed("org.example.notes", true);
		assertEquals(3, list.getCount());
		assertEquals(0, historyTable().getCount());

		// A real uninstall drops Notes from the list and from the selection, leaving Chess as the
		// one selected app of two.
		removed("org.example.notes", false);
		assertEquals(2, list.getCount());
		assertEquals("Total : 2", ((TextView) main.findViewById(R.id.app_totalcount)).getText().toString());
		assertEquals("Selected : 1", ((TextView) main.findViewById(R.id.app_selectedcount)).getText().toString());
		assertEquals("Uninstall (1)", ((TextView) main.findViewById(R.id.main_uninstall)).getText().toString());
		Cursor cursor = historyTable();
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		assertEquals("Notes", cursor.getString(cursor.getColumnIndex("AppName")));
		assertEquals("org.example.notes", cursor.getString(cursor.getColumnIndex("PackageName")));
		// Only the shape yyyy-MM-dd HH:mm is checked, since DeleteDate holds the time of the run.
		assertTrue(cursor.getString(cursor.getColumnIndex("DeleteDate")).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		byte[] icon = cursor.getBlob(cursor.getColumnIndex("Icon"));
		// The stored icon must be encoded image data that BitmapFactory can decode back.
		assertNotNull(BitmapFactory.decodeByteArray(icon, 0, icon.length));
	}

	@Test
	public void showsRowsNewestFirstWithStoredOrLauncherIcon() {
		HistoryDbHelper db = new HistoryDbHelper(RuntimeEnvironment.getApplication());
		db.insertHistory("Old Game", "org.example.game", null, "2026-01-02 10:00", "");
		ByteArrayOutputStream icon = new ByteArrayOutputStream();
		// An 8 by 8 JPEG, so a bitmap width of 8 in row 0 proves the stored bytes were used.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, icon);
		db.insertHistory("Notes", "org.example.notes", icon.toByteArray(), "2026-03-04 11:30", "");
		openHistory();
		assertEquals(2, history.listView.getCount());
		// Notes was inserted later and has the later delete date, so it is row 0.
		assertEquals("Notes", ((TextView) row(0).findViewById(R.id.app_name)).getText().toString());
		assertEquals("2026-03-04 11:30", ((TextView) row(0).findViewById(R.id.delete_date)).getText().toString());
		assertEquals(8, ((BitmapDrawable) ((ImageView) row(0).findViewById(R.id.image)).getDrawable()).getBitmap().getWidth());
		ImageView launcherIcon = (ImageView) row(1).findViewById(R.id.image);
		// A row whose icon is null falls back to the launcher icon.
		assertEquals(R.drawable.ic_launcher, shadowOf(launcherIcon.getDrawable()).getCreatedFromResId());
		// The AdView in this build fails every load, which hides the banner container.
		assertEquals(View.GONE, ((LinearLayout) history.findViewById(R.id.adlayout1)).getVisibility());
	}

	@Test
	public void tappingARowOpensItsStorePage() {
		new HistoryDbHelper(RuntimeEnvironment.getApplication()).insertHistory("Notes", "org.example.notes", null, "2026-03-04 11:30", "");
		openHistory();
		history.listView.performItemClick(null, 0, 0);
		Intent intent = shadowOf(history).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=org.example.notes", intent.getDataString());
	}

	AlertDialog askToClear() {
		history.findViewById(R.id.history_delete).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Clean all history ?", shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	@Test
	public void clearAsksAndYesEmptiesTableAndList() {
		new HistoryDbHelper(RuntimeEnvironment.getApplication()).insertHistory("Notes", "org.example.notes", null, "2026-03-04 11:30", "");
		openHistory();
		// "Cancel" is the positive button and "Yes" the negative one.
		askToClear().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the dialog's button handling finish before the counts are read.
		ShadowLooper.idleMainLooper();
		assertEquals(1, history.listView.getCount());
		assertEquals(1, historyTable().getCount());

		askToClear().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(0, history.listView.getCount());
		assertEquals(0, historyTable().getCount());

		history.findViewById(R.id.history_delete).performClick();
		// With the table empty the button shows a toast instead of the dialog.
		assertEquals("No history", ShadowToast.getTextOfLatestToast());
	}
}
