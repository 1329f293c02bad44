/*
 * Asks for a second back press before closing the host activity. A first press shows a toast and
 * starts a two-second window, and a second press within that window finishes the activity.
 */
package com.LanriFen.Uninstaller;

import android.app.Activity;
import android.widget.Toast;

public class DoubleBackExitHelper {
	final MainActivity activity;

	private long lastBackPressTime;
	private Toast toast;
	private Activity hostActivity;

	public DoubleBackExitHelper(MainActivity activity, Activity hostActivity) {
		this.activity = activity;
		lastBackPressTime = 0;
		this.hostActivity = hostActivity;
	}

	private void showToast() {
		toast = Toast.makeText(hostActivity, activity.getString(R.string.finish_text), Toast.LENGTH_SHORT);
		toast.show();
	}

	public void handleBackPress() {
		// With a press at time t, another press at t+1500 ms finishes the activity, while one at
		// t+2500 ms shows the toast again and starts a new window.
		if (System.currentTimeMillis() > lastBackPressTime + 2000) {
			lastBackPressTime = System.currentTimeMillis();
			showToast();
		} else if (System.currentTimeMillis() <= lastBackPressTime + 2000) {
			hostActivity.finish();
			// The toast exists here because reaching this branch needs an earlier first press,
			// which created it.
			toast.cancel();
		}
	}
}
