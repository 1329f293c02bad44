/*
 * Sorts AppItem objects by name with the default-locale Collator; arguments that are not AppItem
 * fail the cast.
 */
package com.LanriFen.Uninstaller;

import java.text.Collator;
import java.util.Comparator;

class LabelComparator implements Comparator 
{
	private final Collator collator = Collator.getInstance();

	public int compareLabel(AppItem a1, AppItem a2) { return collator.compare(a1.name, a2.name); }

	@Override
	public int compare(Object a1, Object a2) { return compareLabel((AppItem) a1, (AppItem) a2); }
}
