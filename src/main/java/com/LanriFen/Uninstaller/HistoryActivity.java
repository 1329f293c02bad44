/*
 * Shows the uninstall history stored by HistoryDbHelper as a newest-first list, with a banner ad
 * at the bottom. onCreate reads every History row into items, wraps them in a HistoryAdapter and
 * sets HistoryItemClickListener, which opens a tapped row's store page. The delete button opens a
 * confirm dialog whose ClearHistoryListener empties both the table and items. items is the same
 * list object the adapter holds, so one notifyDataSetChanged redraws the cleared list. The ad view
 * is paused, resumed and destroyed along with the activity.
 */
package com.LanriFen.Uninstaller;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class HistoryActivity extends Activity{
	
	HistoryDbHelper    dbHelper;
	SQLiteDatabase     database;
	String             query;  
	Cursor             cursor;
	HistoryItem        item;
	HistoryAdapter     adapter;
	ListView           listView;
    ArrayList          items = new ArrayList();
	
	AdView adView;

	
	
	// 삭제 버튼 처리 다이얼로그를 출력하는 함수
	// --------------------------------------------------------------------
	public void showClearDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setMessage("Clean all history ?");
		// The Yes label sits on the negative button and Cancel on the positive one; only the
		// attached listeners decide what each button does.
		builder.setNegativeButton("Yes", new ClearHistoryListener(this));
		builder.setPositiveButton("Cancel", new CancelListener(this));
		builder.show();
	}
			

	// 삭제 버튼 클릭시 처리
	// --------------------------------------------------------------------
	public void mOnClick(View v){
		switch(v.getId()){
		case R.id.history_delete:
			// The dialog appears only when rows exist; an empty list gets a toast instead.
			if(listView.getCount() != 0){
				showClearDialog();
			}else{
				Toast.makeText(getApplicationContext(), "No history", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	
	
	
	// activity의 시작 : 모든 초기화를 실행한다 
	// --------------------------------------------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
        setContentView(R.layout.activity_history);

        // find view
        listView = (ListView)findViewById(R.id.list_history);
        
       
        // service init
        dbHelper   = new HistoryDbHelper(this);
        database   = dbHelper.getWritableDatabase();
        
       
        // reading saved history
        // --------------------------------------------------------------------
        query = "SELECT * FROM History ORDER BY id DESC;";
        
        cursor = database.rawQuery(query, null);
        // With no rows no adapter is made, so adapter stays null and the list shows nothing.
        if(cursor.getCount() > 0){
        	
        	cursor.moveToFirst();
        	
        	for(int i = 0; i < cursor.getCount(); i ++){
        		item = new HistoryItem();
        		
        		// Index is 0 and version is empty for every item; the row id and the AppVersion
        		// column are not read here.
        		item.setValues(0, 
        						cursor.getString(cursor.getColumnIndex("AppName")),
        						cursor.getString(cursor.getColumnIndex("PackageName")),
        						cursor.getString(cursor.getColumnIndex("DeleteDate")),
        						"",
        						cursor.getBlob(cursor.getColumnIndex("Icon")));
        		items.add(item);
        		cursor.moveToNext();
        	}
        	
        	adapter  = new HistoryAdapter(this, items);
 
        	listView.setAdapter(adapter);
        }
        cursor.close();


        // item click listener
        listView.setOnItemClickListener(new HistoryItemClickListener(this));
        
        
        
        // Admob 초기화 및 광고 등록
        // --------------------------------------------------------------------
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        
        LinearLayout layout = (LinearLayout) findViewById(R.id.adlayout1);
        layout.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);    
        layout.addView(adView);
        
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        
        adView.setAdListener(new BannerAdListener(this, layout));
	}
		

	
	// activity의 마무리 : 해제 가능한 것들을 모두 해제한다
	// --------------------------------------------------------------------
    
	@Override
	public void onDestroy() {
		// Releases the ad view before the activity goes away.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}
		
	@Override
	public void onResume(){
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}
	
}
