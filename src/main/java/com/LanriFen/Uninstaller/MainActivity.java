/*
 * Main screen listing installed apps through AppListAdapter, with a search bar, select-all,
 * sorting, uninstall of the selected apps, storage figures and a banner ad. onCreate finds the
 * views, stores the adapter and key views in static fields, loads the apps and starts the app's
 * service, which onDestroy stops. The static fields let refreshSelection run without an instance,
 * so they hold the views of the last MainActivity whose onCreate ran and must be set before it is
 * called. Clicks and back presses keep the uninstall button text in the form label or label
 * (count).
 */
package com.LanriFen.Uninstaller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends Activity{
    final static String TAG = MainActivity.class.getSimpleName();
    
    private static ListView       appList = null;
    static AppListAdapter   appAdapter = null;
    
    static Button           uninstallButton;
    static TextView         selectedText;
    static TextView         totalText;
    /**
     * Set in onCreate from R.string.uninstall and used by the static refreshSelection, which has
     * no Context to call getText.
     */
    static String           uninstallLabel = "";
    
    private View            loadingView;    
    PackageManager          packageManager;
    EditText                searchInput;
    LinearLayout            addressLayout;
    DoubleBackExitHelper    exitHandler;
    
    HistoryDbHelper         dbHelper = null;
    /**
     * Static so refreshSelection can reach it; onCreate creates it before any storage text is
     * shown.
     */
    static StorageStats     storageStats;
	static TextView         storageText;
    
	
    /**
     * AppListHandler receives this activity when the field is initialised, before onCreate runs.
     */
    Handler	uiHandler = new AppListHandler(this);
	
	int	loadCount = 0;
	/**
	 * True while setLoading(true) is in effect; onCreate only reloads the list when it is false.
	 */
	boolean	loading = false;
	
	int	checkCount = 0;
	int	sizeReportCount = 0;
	
    AdView adView;


    // format the date string
    @SuppressLint("SimpleDateFormat")
    String formatDate(long time){
    	Date date = new Date(time);
    	return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }
    
    

	// 화면에 로딩 애니메이션 보여주기
	// --------------------------------------------------------------------
    private void setLoading(boolean show) {
        if (show) {
        	loading = true;
            loadingView.setVisibility(View.VISIBLE);            
        } else {
            // Hiding the loader also refreshes the total count and drops any count from the
            // uninstall label.
            loadingView.setVisibility(View.GONE);
            totalText.setText("Total : " + appList.getCount());
            uninstallButton.setText(getText(R.string.uninstall));
            loading = false;
        }
    }

    
    
	// 선택된 개수를 갱신한다
	// --------------------------------------------------------------------
	public static void refreshSelection(String packageName){
		
		// Precondition: onCreate has run, since appAdapter and every static view are used here.
		// Passes the package to appAdapter.removePackage, then rewrites the counts; for example 2
		// selected gives label (2) and Selected : 2.
		appAdapter.removePackage(packageName); 

		if(appAdapter.getSelectedCount() != 0){
			uninstallButton.setText(uninstallLabel + " (" + appAdapter.getSelectedCount() + ")");
			selectedText.setText("Selected : " + appAdapter.getSelectedCount());
		}else{
			uninstallButton.setText(uninstallLabel);
			selectedText.setText("Selected : 0");
		}
		
		// Free and total space are read again because an uninstall can change them.
		storageText.setText(storageStats.formatSize(storageStats.getAvailableBytes())   + " free / " 
                          + storageStats.formatSize(storageStats.getTotalBytes()));
        totalText.setText   ("Total : " + appList.getCount());
	}
	
	
	
	// 앱 수를 다시 읽어서 재구성한다
	// --------------------------------------------------------------------
    private void reloadApps() {
        // Shows the loader, reloads and redraws the list, and hides the loader again, all in one
        // synchronous pass on the calling thread.
        setLoading(true);
        appAdapter.loadApps();
        appAdapter.notifyDataSetChanged();
        setLoading(false);
    }
    
    
    // 해당 패키지의 앱을 삭제한다
    // --------------------------------------------------------------------
    public void uninstallPackage(String packageName){
		// 삭제 수행        			
    	Intent intent = new Intent(Intent.ACTION_DELETE);
		// The package: URI makes ACTION_DELETE open the system uninstall prompt for that package;
		// the user still confirms it there.
		intent.setData(Uri.parse("package:" + packageName));

		startActivity(intent);		
    }

    
    
    // 버튼 클릭 처리
    // --------------------------------------------------------------------
	@SuppressLint("NewApi") public void mOnClick(View v){
		switch(v.getId()){
		case R.id.btn_close:
		case R.id.main_btn_dellist:
			// Toggles the search bar: opening focuses the field and shows the keyboard, closing
			// hides the keyboard and clears the query.
			if(addressLayout.getVisibility() == View.GONE){
				addressLayout.setVisibility(View.VISIBLE);
				searchInput.requestFocus();
				
				final InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
				imm.showSoftInput(searchInput, 0);
			}else{
				addressLayout.setVisibility(View.GONE);
				
				final InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
				imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);				
				
				// Clearing the query also notifies the SearchWatcher added in onCreate.
				searchInput.setText("");
				if(appAdapter.getSelectedCount() != 0){
					uninstallButton.setText(getText(R.string.uninstall) + " (" + appAdapter.getSelectedCount() + ")");
				}else{
					uninstallButton.setText(getText(R.string.uninstall));
				}
			}
			break;
			
		case R.id.btn_clear:
			// Only clears the query; the bar stays open.
			searchInput.setText("");
			if(appAdapter.getSelectedCount() != 0){
				uninstallButton.setText(getText(R.string.uninstall) + " (" + appAdapter.getSelectedCount() + ")");
			}else{
				uninstallButton.setText(getText(R.string.uninstall));
			}
			break;
			
		case R.id.main_uninstall:
			// Walks filteredApps up to the adapter's count and starts one uninstall prompt for
			// each selected entry, so three selected apps open three prompts.
			if(appAdapter.getSelectedCount() > 0){
				for(int i = 0; i < appAdapter.getCount(); i ++){
					AppItem selectedApp = (AppItem)appAdapter.filteredApps.get(i);
					if(selectedApp.selected == true){
						this.uninstallPackage(selectedApp.packageName);
					}
				}
			}
			break;
			
		case R.id.list_all_check:
        	ImageButton img = (ImageButton)findViewById(R.id.list_all_check);
			// With any selection the button clears all, otherwise it selects all; for example 2 of
			// 10 selected become 0, and a second press selects all 10.
			if(appAdapter.getSelectedCount() != 0){
        		img.setImageResource(R.drawable.btn_custom_check_off);
        		appAdapter.setAllSelected(false);
			}else{
        		img.setImageResource(R.drawable.btn_custom_check_on);
        		appAdapter.setAllSelected(true);
			}
			appAdapter.notifyDataSetChanged();
			
			// The count is read after the change, so the label shows the new total.
			if(appAdapter.getSelectedCount() != 0){
				uninstallButton.setText(getText(R.string.uninstall) + " (" + appAdapter.getSelectedCount() + ")");
				selectedText.setText("Selected : " + appAdapter.getSelectedCount());
			}else{
				uninstallButton.setText(getText(R.string.uninstall));
				selectedText.setText("Selected : 0");
			}			
			break;
			
		case R.id.main_btn_setting:
			// Opens HistoryActivity, the screen that lists past uninstalls.
			Intent it = new Intent(this, HistoryActivity.class);
			startActivity(it);
			break;
			
		case R.id.btn_listview_orderby : 
			SortDialog dlg = new SortDialog(this, this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.show();			
			break;			
		}	
	}
	
	
	
	// onBackPressed : 시스템의 종료키처리는 여기서한다
	// --------------------------------------------------------------------
	@Override
	public void onBackPressed(){
		// Back first closes an open search bar the same way mOnClick does; the exit helper handles
		// it only while the bar is hidden.
		if(addressLayout.getVisibility() == View.GONE){
			this.exitHandler.handleBackPress();
		}else{
			addressLayout.setVisibility(View.GONE);
			
			final InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
			imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);				
			
			searchInput.setText("");
			if(appAdapter.getSelectedCount() != 0){
				uninstallButton.setText(getText(R.string.uninstall) + " (" + appAdapter.getSelectedCount() + ")");
			}else{
				uninstallButton.setText(getText(R.string.uninstall));
			}
		}
	}
	
	
    
	// activity의 시작 : 모든 초기화를 실행한다 
	// --------------------------------------------------------------------
	protected void onCreate(Bundle savedInstanceState)  
	{
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        
        
        // Service Init
        dbHelper = new HistoryDbHelper(this);
        // Created before the storage text below, which reads it.
        storageStats   = new StorageStats ();
                
        
        // View Init
        storageText = (TextView)findViewById(R.id.storage_size);
        storageText.setText(storageStats.formatSize(storageStats.getAvailableBytes())   + " free / " 
                          + storageStats.formatSize(storageStats.getTotalBytes()));
        selectedText = (TextView)findViewById(R.id.app_selectedcount);
        totalText    = (TextView)findViewById(R.id.app_totalcount);        
        uninstallButton	= (Button)findViewById(R.id.main_uninstall);
        
        searchInput    = (EditText)findViewById(R.id.search_input);        
        addressLayout  = (LinearLayout)findViewById(R.id.linear_addressInput);	
        
        // Every view that setLoading touches is found before reloadApps runs below.
        loadingView = findViewById(R.id.loading_container);
		
        
        // List Init & Listener
        appList    = (ListView)findViewById(R.id.main_applist);
        appAdapter = new AppListAdapter(this, this);
		appList.setAdapter(appAdapter);
		// The cast holds because getText returns a String for a plain, unstyled string resource.
		uninstallLabel	= (String)getText(R.string.uninstall);
		appList.setOnItemClickListener(new AppItemClickListener(this));	
		appList.setOnItemLongClickListener(new AppItemLongClickListener(this));
		 
        
		// Watcher 설정
		searchInput.addTextChangedListener(new SearchWatcher(this));
		
        
        // 앱 로딩
		if(loading == false){
	        // loading starts false, so the first list load always runs here.
	        reloadApps();
		}
        
        // 종료 핸들러
        exitHandler = new DoubleBackExitHelper(this, this);
        
        
        // 광고 등록
        // --------------------------------------------------------------------
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        
        LinearLayout layout = (LinearLayout) findViewById(R.id.adlayout1);
        layout.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);    
        layout.addView(adView);
        
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        
        adView.setAdListener(new AdVisibilityListener(this, layout));
        

        // service start
        Intent service = new Intent("com.mbase.Uninstaller.service");
        // setPackage limits the action-named intent to this app, which newer Android versions
        // require for service intents.
        service.setPackage(getPackageName());
        startService(service);                
	}

	
		
	// activity의 마무리 : 해제 가능한 것들을 모두 해제한다
	// --------------------------------------------------------------------
	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}

	    // Stops the service started in onCreate, using an intent built the same way.
	    Intent service = new Intent("com.mbase.Uninstaller.service");
	    service.setPackage(getPackageName());
	    stopService(service);	        
  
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
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}
	
	@Override
	public void onStop(){
		super.onStop();
	}
	
}
