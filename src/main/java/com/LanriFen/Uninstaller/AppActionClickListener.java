/*
 * Runs the action picked in an app's action dialog, then always closes the dialog. The app comes
 * from the dialog's AppItem, and the position selects uninstall, launch, details, share or store
 * page.
 */
package com.LanriFen.Uninstaller;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class AppActionClickListener implements AdapterView.OnItemClickListener {
	final AppActionDialog dialog;

	AppActionClickListener(AppActionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View v, int position,
			long id) {
		// Positions follow the label order built in AppActionDialog: 0 uninstall, 1 launch, 2
		// details, 3 share, 4 store page.
		if (position == 0) {
			Intent intent = new Intent(Intent.ACTION_DELETE);
			intent.setData(Uri.parse("package:" + this.dialog.app.packageName));
			this.dialog.activity.startActivity(intent);
		} else if (position == 1) {
			Intent i = this.dialog.context.getPackageManager()
					.getLaunchIntentForPackage(this.dialog.app.packageName);
			// The package manager returns null when the package has no launchable activity, so a
			// short toast is shown instead of starting anything.
			if (i != null) {
				this.dialog.activity.startActivity(i);
			} else {
				Toast.makeText(this.dialog.context, this.dialog.activity.getString(R.string.no_display),
						Toast.LENGTH_SHORT).show();
			}
		} else if (position == 2) {
			// From Gingerbread on, the public app-details settings action is used; older versions
			// open the settings component directly and pass the package under both extra keys.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				Uri uri = Uri.parse("package:" + this.dialog.app.packageName);
				Intent intent = new Intent(
						"android.settings.APPLICATION_DETAILS_SETTINGS", uri);
				this.dialog.activity.startActivity(intent);
			} else {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setClassName("com.android.settings",
						"com.android.settings.InstalledAppDetails");
				i.putExtra("com.android.settings.ApplicationPkgName",
						this.dialog.app.packageName);
				i.putExtra("pkg", this.dialog.app.packageName);
				this.dialog.activity.startActivity(i);
			}
		} else if (position == 3) {
			// The shared text is the package's store URL, and the chooser is titled with the app's
			// name.
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
			shareIntent.putExtra(Intent.EXTRA_TEXT,
					"https://play.google.com/store/apps/details?id="
							+ this.dialog.app.packageName);
			shareIntent.setType("text/plain");
			this.dialog.activity.startActivity(Intent.createChooser(shareIntent,
					this.dialog.app.name));
		} else if (position == 4) {
			Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="
					+ this.dialog.app.packageName);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			this.dialog.activity.startActivity(intent);
		}

		// Reached for every position, including any outside 0 to 4, so the dialog closes even when
		// no action ran.
		this.dialog.dismiss();
	}

}
