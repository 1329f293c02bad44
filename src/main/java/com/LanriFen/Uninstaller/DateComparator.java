/*
 * Compares two AppItems by their date text with a collator built once per comparator; because the
 * dates are fixed-width yyyy-MM-dd, text order matches calendar order, oldest first.
 */
package com.LanriFen.Uninstaller;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders apps by install date ("yyyy-MM-dd") with the default-locale Collator, the same way
 * LabelComparator orders labels.
 */
class DateComparator implements Comparator 
{
	private final Collator collator = Collator.getInstance();

	public int compareDate(AppItem a1, AppItem a2) { return collator.compare(a1.date, a2.date); }

	@Override
	public int compare(Object a1, Object a2) { return compareDate((AppItem) a1, (AppItem) a2); }
}
