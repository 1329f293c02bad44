/*
 * Backs the app list. loadApps reads installed applications once, keeps those the active AppFilter
 * accepts, builds an AppItem for each, sorts them by the saved "Sort" order and copies them into
 * allApps. It also asks the package manager for each app's real size; replies go through
 * PackageSizeObserver and the activity's handler, which update items and re-sort. filteredApps is
 * the list shown and indexed by click listeners, while allApps is the full set that filter
 * rebuilds from. removePackage records an uninstalled app in history and drops it from both lists.
 */
package com.LanriFen.Uninstaller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

class AppListAdapter extends BaseAdapter {
	final MainActivity activity;
	private Context context = null;
	/**
	 * Private and assigned only inside loadApps, so after the first load every later call reuses
	 * that same snapshot.
	 */
	private List installedApps = null;
	/**
	 * Rows shown by getView and indexed by the click listeners; either a search result or the full
	 * set.
	 */
	ArrayList filteredApps = new ArrayList();
	/**
	 * Full set in the current sort order; filter copies from it, so it has to be kept in step
	 * whenever filteredApps is re-sorted.
	 */
	ArrayList allApps = new ArrayList();

	public AppListAdapter(MainActivity activity, Context c) {
		super();
		this.activity = activity;
		this.context = c;
	}

	/**
	 * Counts only filteredApps, so selected apps hidden by a search are not counted.
	 */
	public int getSelectedCount() {
		int count = 0;
		for (int i = 0; i < this.filteredApps.size(); i++) {
			AppItem item = (AppItem) this.filteredApps.get(i);
			if (item.selected) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Case-insensitive substring match on the app name: "cam" keeps "Camera" and "WebCam". An
	 * empty query restores all of allApps in its current order.
	 */
	public void filter(String charText) {

		charText = charText.toLowerCase();
		this.filteredApps.clear();
		if (charText.length() == 0) {
			this.filteredApps.addAll(allApps);
		} else {
			for (AppItem l : (ArrayList<AppItem>) allApps) {
				if (l.name.toLowerCase().contains(charText)) {
					this.filteredApps.add(l);
				}

			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Touches only the visible items and does not notify, so callers must refresh the list
	 * themselves.
	 */
	public void setAllSelected(boolean selected) {
		for (int i = 0; i < this.filteredApps.size(); i++) {
			AppItem item = (AppItem) this.filteredApps.get(i);
			item.selected = selected;
		}
	}

	/**
	 * JPEG has no alpha channel, so transparent icon areas come out as a solid fill; quality 100
	 * keeps the least compression loss.
	 */
	public byte[] bitmapToBytes(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		return stream.toByteArray();
	}

	@SuppressLint("NewApi")
	public void loadApps() {
		// Reset so AppListHandler can count size replies against the new item count.
		this.activity.sizeReportCount = 0;
		if (this.installedApps == null) {
			Log.d(MainActivity.TAG, "Is Empty Application List");
			this.activity.packageManager = this.activity.getPackageManager();
			// Return a List of all packages that are installed on the device.
			this.installedApps = this.activity.packageManager.getInstalledApplications(
					PackageManager.GET_UNINSTALLED_PACKAGES | PackageManager.GET_DISABLED_COMPONENTS);
		}

		// The filter is reset before the pass so its accept calls start fresh.
		AppFilter lFilter = AppItem.activeFilter;
		if (lFilter != null) {
			lFilter.reset();
		}
		if (this.filteredApps != null) {
			this.filteredApps.clear();
		}
		if (this.allApps != null) {
			this.allApps.clear();
		}

		for (ApplicationInfo pi : (List<ApplicationInfo>) installedApps) {
			if (lFilter == null || lFilter.accept(pi)) {
				AppItem item = new AppItem();
				item.icon = pi.loadIcon(this.activity.packageManager);
				item.name = pi.loadLabel(this.activity.packageManager).toString();
				item.packageName = pi.packageName;
				// Newer systems supply the first install time; older ones fall back to the APK
				// file's last-modified time. If the package lookup fails, the date is left unset.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
					try {
						item.date = this.activity.formatDate(this.activity.packageManager.getPackageInfo(pi.packageName, 0).firstInstallTime);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
				} else {
					File tmp = new File(pi.sourceDir);
					item.date = this.activity.formatDate(tmp.lastModified());
				}

				// Starts with the APK file length as the size; a size reply later replaces it with
				// code plus data plus cache.
				File file = new File(pi.sourceDir);
				item.size = MainActivity.storageStats.formatSize(file.length());
				item.sizeBytes = file.length();

				// Items go into filteredApps first; allApps is filled only after sorting, so both
				// start in the same order.
				this.filteredApps.add(item);
				// Get app size info
				String pkgName = pi.packageName;
				// The size query is looked up by reflection and answered asynchronously. Any
				// exception is printed, and that app keeps its APK size.
				try {
					Method getPackageSizeInfo = this.activity.packageManager.getClass()
							.getMethod("getPackageSizeInfo", new Class[] { String.class, IPackageStatsObserver.class });
					getPackageSizeInfo.invoke(this.activity.packageManager, new Object[] { pkgName,
							new PackageSizeObserver(this, pkgName) });
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		SharedPreferences settings = this.context.getSharedPreferences("MyPrefsFile",
				Context.MODE_PRIVATE);
		// With no saved choice the default is 5, which sorts by date and then reverses the list.
		int order = settings.getInt("Sort", 5);

		if (order == 0) {
			Collections.sort(this.filteredApps, AppItem.nameComparator);
		} else if (order == 1) {
			Collections.sort(this.filteredApps, AppItem.nameComparator);
			Collections.reverse(this.filteredApps);
		} else if (order == 2) {
			Collections.sort(this.filteredApps, AppItem.sizeComparator);
		} else if (order == 3) {
			Collections.sort(this.filteredApps, AppItem.sizeComparator);
			Collections.reverse(this.filteredApps);
		} else if (order == 4) {
			Collections.sort(this.filteredApps, AppItem.dateComparator);
		} else if (order == 5) {
			Collections.sort(this.filteredApps, AppItem.dateComparator);
			Collections.reverse(this.filteredApps);
		}

		// Copying after the sort gives allApps the same order as filteredApps, so an empty search
		// later shows the sorted list.
		allApps.addAll(filteredApps);
	}

	/**
	 * For a matching item, a history row is stored first with the name, package, JPEG icon bytes,
	 * a minute-precision timestamp and an empty final field, and then the item is removed.
	 */
	public void removePackage(String packageName) {
		for (int i = 0; i < this.filteredApps.size(); i++) {
			if (((AppItem) this.filteredApps.get(i)).packageName.equals(packageName)) {
				// Any drawable is stored as the bitmap it draws at its own size.
				Drawable icon = ((AppItem) this.filteredApps.get(i)).icon;
				// The bitmap takes the drawable's intrinsic size, and setBounds makes the drawable
				// fill it exactly when drawn.
				Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
				icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
				icon.draw(new Canvas(bitmap));
				byte[] bytesIcon = bitmapToBytes(bitmap);
				String date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
				this.activity.dbHelper.insertHistory(((AppItem) this.filteredApps.get(i)).name, ((AppItem) this.filteredApps.get(i)).packageName,
						bytesIcon, date, "");
				this.filteredApps.remove(i);
			}
		}
		// Also removed from allApps, so clearing a search does not bring the uninstalled app back.
		for (int i = 0; i < allApps.size(); i++) {
			if (((AppItem) allApps.get(i)).packageName.equals(packageName)) {
				allApps.remove(i);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.filteredApps.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * New rows inflate the layout once and keep their child views in a ViewHolder tag; recycled
	 * rows reuse those views and are only rebound to the item at this position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder(this.activity);
			LayoutInflater vi = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.listview_app, parent, false);

			holder.icon = (ImageView) convertView
					.findViewById(R.id.list_app_image);
			holder.name = (TextView) convertView
					.findViewById(R.id.list_app_name);
			holder.packageName = (TextView) convertView
					.findViewById(R.id.list_app_package_name);
			holder.date = (TextView) convertView
					.findViewById(R.id.list_app_date);
			holder.size = (TextView) convertView.findViewById(R.id.list_app_size);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.list_app_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		AppItem app = (AppItem) this.filteredApps.get(position);
		if (app.icon != null) {
			holder.icon.setImageDrawable(app.icon);
		}
		holder.name.setText(app.name);
		holder.packageName.setText(app.packageName);
		holder.date.setText(app.date);
		holder.size.setText(app.size);
		holder.checkBox.setChecked(app.selected);
		return convertView;
	}
}
