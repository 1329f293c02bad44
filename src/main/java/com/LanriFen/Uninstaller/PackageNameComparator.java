package com.LanriFen.Uninstaller;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders apps by packageName with the default-locale Collator, the same way LabelComparator orders
 * labels.
 */
class PackageNameComparator implements Comparator 
{
	private final Collator collator = Collator.getInstance();

	public int comparePackage(AppItem a1, AppItem a2) { return collator.compare(a1.packageName, a2.packageName); }
	
	@Override
	public int compare(Object a1, Object a2) { return comparePackage((AppItem) a1, (AppItem) a2); }
}
