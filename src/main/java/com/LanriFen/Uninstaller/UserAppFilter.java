package com.LanriFen.Uninstaller;

import android.content.pm.ApplicationInfo;

/**
 * Keeps apps without FLAG_SYSTEM, plus system apps that have received an update.
 */
class UserAppFilter implements AppFilter 
{
	@Override
	public void reset() { }

    // accepts updated system apps and apps that are not system apps
    @Override
    public boolean accept(ApplicationInfo info)
    {
        return (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0 || (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
    }
}
