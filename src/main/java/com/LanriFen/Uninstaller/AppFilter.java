/*
 * Filter contract: reset state, and accept or reject an installed application by its info.
 */
package com.LanriFen.Uninstaller;

import android.content.pm.ApplicationInfo;

public interface AppFilter 
{
	public void reset();
	public boolean accept(ApplicationInfo info);
}
