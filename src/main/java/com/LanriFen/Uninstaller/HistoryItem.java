/*
 * Plain holder for one history row, filled all at once by setValues and read by HistoryAdapter and
 * HistoryItemClickListener; index and appVersion are stored but have no getters.
 */
package com.LanriFen.Uninstaller;

public class HistoryItem {
	private int    index;
	private String appName;
	private String packageName;
	private String deleteDate;
	private String appVersion;
	private byte[] icon;
	
	
	public String getAppName(){
		return this.appName;
	}
	
	public void setValues(int    index, 
						  String appName, 
						  String packageName, 
						  String deleteDate,
						  String appVersion, 
						  byte[] icon){
		this.index        = index;
		this.appName      = appName;
		this.packageName  = packageName;
		this.deleteDate   = deleteDate;
		this.appVersion   = appVersion;
		this.icon         = icon;
	}
	
	public String getPackageName(){
		return this.packageName;
	}
	
	public String getDeleteDate(){
		return this.deleteDate;		
	}
	
	public byte[] getIcon(){
		return this.icon;
	}
}
