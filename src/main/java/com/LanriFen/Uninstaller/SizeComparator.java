package com.LanriFen.Uninstaller;

import java.text.Collator;
import java.util.Comparator;

class SizeComparator implements Comparator 
{
	private final Collator collator = Collator.getInstance();

	/**
	 * Byte counts are compared as 12-wide, zero-padded strings rather than as numbers; for
	 * example, 512 becomes "000000000512".
	 */
	public int compareSize(AppItem a1, AppItem a2) {
		String s1 = String.format("%012d", a1.sizeBytes);
		String s2 = String.format("%012d", a2.sizeBytes);
		
		return collator.compare(s1, s2); 
	}

	@Override
	public int compare(Object a1, Object a2) { return compareSize((AppItem) a1, (AppItem) a2); }
}
