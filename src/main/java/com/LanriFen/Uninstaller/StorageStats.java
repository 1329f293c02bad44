/*
 * Reports total and free bytes of the device's data partition through StatFs, and formats byte
 * counts with binary units.
 */
package com.LanriFen.Uninstaller;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.DecimalFormat;

public class StorageStats {
	
	public long getTotalBytes(){
	    File   path;
	    StatFs stats;
	    long   blockSize;
	    long   totalBlocks;
	    
	    path = Environment.getDataDirectory();
	    stats = new StatFs(path.getPath());
	    blockSize = stats.getBlockSize();
	    totalBlocks = stats.getBlockCount();

	    // Both factors are long, so the product cannot overflow int on large partitions.
	    return totalBlocks * blockSize;
	}
	    
	public long getAvailableBytes(){
	    File   path;
	    StatFs stats;
	    long   blockSize;
	    long   availableBlocks;
	    
	    path = Environment.getDataDirectory();
	    stats = new StatFs(path.getPath());
	    blockSize = stats.getBlockSize();
	    // Counts blocks free to ordinary apps, not those reserved for the system.
	    availableBlocks = stats.getAvailableBlocks();
	    
	    return availableBlocks * blockSize;	    
	}
	
	public String formatSize(long size){  
		String sizeStr = "";
		
	    if (size <= 0)	sizeStr = "0";  
	    else{  
	        final String[] units = new String[] {"B", "KB", "MB", "GB", "TB"};  
	        // Floor of log base 1024; for example 1536 gives 1 and prints 1.5 KB, and 1023 gives 0
	        // and prints 1,023 B.
	        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));  
	        sizeStr = new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
	    }  
	    
        return sizeStr;  
	}  
}
