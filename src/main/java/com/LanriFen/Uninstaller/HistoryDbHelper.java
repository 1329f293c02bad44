/*
 * Owns the AppUninstall.db SQLite file and the History table it creates, which HistoryActivity
 * reads and insertHistory appends to.
 */
package com.LanriFen.Uninstaller;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HistoryDbHelper extends SQLiteOpenHelper {

	public HistoryDbHelper(Context context){
		// Schema version 1; raising it makes onUpgrade run.
		super(context, "AppUninstall.db", null, 1);
	}
	
	public long insertHistory(String appname, String packageName, byte[] icon, String deleteDate, String appVersion){
		long    result = 0;
		SQLiteDatabase writableDb = getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put("AppName", appname);
		values.put("PackageName", packageName);
		values.put("Icon", icon);
		values.put("DeleteDate", deleteDate);
		values.put("AppVersion", appVersion);
		
		// SQLiteDatabase.insert returns the new row id, or -1 on error.
		result = writableDb.insert("History", null, values);
		
		return result;
	}
	
	public void clearHistory(){
		SQLiteDatabase writableDb = getWritableDatabase();
		// A null where clause deletes every row.
		writableDb.delete("History", null, null);
		
		// The next getWritableDatabase call on this helper opens the database again.
		writableDb.close();
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// id is INTEGER PRIMARY KEY, so SQLite fills it in when insertHistory leaves it out.
		String createSql = "CREATE TABLE History(id INTEGER PRIMARY KEY,"
				         + "AppName TEXT,"
				         + "PackageName TEXT,"
				         + "Icon BLOB,"
				         + "DeleteDate TEXT,"
				         + "AppVersion TEXT)";
		db.execSQL(createSql);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading drops the table and recreates it empty, so all stored history is lost.
		db.execSQL("DROP TABLE IF EXISTS History");
		onCreate(db);
	}
}
