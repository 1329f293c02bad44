/*
 * Holds the data shown for one installed app row, and shares through static fields one filter and
 * three comparators that any list code can pick from to choose and order rows.
 */
package com.LanriFen.Uninstaller;

import android.graphics.drawable.Drawable;

import java.util.Comparator;

/**
 * One installed app in the list. size is the shown text, sizeBytes the count it comes from.
 */
class AppItem {
	// Only the apps a user can uninstall are listed.
	static AppFilter activeFilter = new UserAppFilter();
	static Comparator nameComparator = new LabelComparator();
	static Comparator sizeComparator = new SizeComparator();
	static Comparator dateComparator = new DateComparator();

	Drawable icon;
	String name;
	String packageName;
	String date;
	String size;
	long sizeBytes;
	boolean selected;
}
