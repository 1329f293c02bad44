/*
 * Robolectric tests for the Setting screen: it shows the saved DirPath, each button starts its
 * screen or opens an InfoDialog whose button does the work, the history button also finishes
 * Setting, and back finishes it. click returns the activity the click started, or null when none
 * was.
 */
package com.LanriFen.Uninstaller;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
	Setting setting;

	Intent click(int id) {
		setting.findViewById(id).performClick();
		return shadowOf(setting).getNextStartedActivity();
	}

	InfoDialog openInfo(int id) {
		click(id);
		return (InfoDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void linksOpenTheirScreensAndDialogs() {
		// Stored before the activity is built, so the first display already shows it.
		RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0).edit().putString("DirPath", "/sdcard/backup").commit();
		setting = Robolectric.buildActivity(Setting.class).setup().get();
		assertEquals("/sdcard/backup", ((TextView) setting.findViewById(R.id.tvsavedir)).getText().toString());

		// More opens the developer page in the store.
		assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper", click(R.id.setting_btn_more).getDataString());

		Intent share = click(R.id.setting_btn_Share);
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		assertEquals(setting.getString(R.string.share_text) + "https://play.google.com/store/apps/details?id=com.example.Uninstaller",
				((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

		// Rate opens an InfoDialog with ratestar_text rather than going to the store at once.
		InfoDialog rate = openInfo(R.id.setting_btn_start);
		assertEquals(setting.getString(R.string.ratestar_text), rate.messageText.getText().toString());
		// The rate dialog's button both dismisses it and opens the store page.
		rate.anyButton.performClick();
		assertFalse(rate.isShowing());
		assertEquals("https://play.google.com/store/apps/details?id=com.example.Uninstaller", shadowOf(setting).getNextStartedActivity().getDataString());

		InfoDialog feedback = openInfo(R.id.setting_btn_feedback);
		feedback.anyButton.performClick();
		Intent mail = shadowOf(setting).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:feedback@mail.example", mail.getDataString());

		InfoDialog about = openInfo(R.id.setting_btn_about);
		assertEquals(setting.getString(R.string.about_text), about.messageText.getText().toString());
		// About only informs: its OK button dismisses the dialog and starts nothing.
		about.okButton.performClick();
		assertFalse(about.isShowing());
		assertNull(shadowOf(setting).getNextStartedActivity());

		assertEquals(HistoryActivity.class.getName(), click(R.id.setting_btn_history).getComponent().getClassName());
		// Opening history also finishes Setting.
		assertTrue(setting.isFinishing());
	}

	@Test
	public void backFinishesAndDirPathIsEmptyWhenNeverSaved() {
		setting = Robolectric.buildActivity(Setting.class).setup().get();
		assertEquals("", ((TextView) setting.findViewById(R.id.tvsavedir)).getText().toString());
		click(R.id.setting_btn_back);
		assertTrue(setting.isFinishing());
	}
}
