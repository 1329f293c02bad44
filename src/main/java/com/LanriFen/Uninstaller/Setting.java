/*
 * Settings screen whose buttons open the developer's store page, the history list, rating,
 * feedback and about dialogs, or a share chooser. onCreate also shows the DirPath value saved in
 * the MyPrefsFile preferences.
 */
package com.LanriFen.Uninstaller;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class Setting extends Activity{
	Button       startButton;
	Button       feedbackButton;
	Button       aboutButton;
    TextView     saveDirText;
    TextView     saveText;
   
    public void mOnClick(View v){
		
		switch(v.getId()){
		case R.id.setting_btn_back:
			// Back just closes this screen.
			finish();
			break;
		
		case R.id.setting_btn_more:
			String more = "https://play.google.com/store/apps/developer?id=ExampleDeveloper";
			Uri moretUri = Uri.parse(more);
			startActivity(new Intent(Intent.ACTION_VIEW, moretUri));
			break;
		
		case R.id.setting_btn_history:
			// finish removes Setting, so pressing back in the history screen returns to the screen
			// before it.
			startActivity(new Intent(this, HistoryActivity.class));
			finish();
			break;

		case R.id.setting_btn_imageviewer:	
			// No action for this button.
			break;
			
		case R.id.setting_btn_start:
			// Modes 1, 2 and 3 pick the rating, feedback and about content in InfoDialog.
			InfoDialog dlg = new InfoDialog(this, this, 1);
			dlg.setCanceledOnTouchOutside(false);
			dlg.show();
			break;
			
		case R.id.setting_btn_feedback:
			dlg = new InfoDialog(this, this, 2);
			dlg.setCanceledOnTouchOutside(false);
			dlg.show();
			break;
			
		case R.id.setting_btn_about:
			dlg = new InfoDialog(this, this, 3);
			dlg.setCanceledOnTouchOutside(false);
			dlg.show();
			break;
			
		case R.id.setting_btn_Share:
			// ACTION_SEND with text/plain and a chooser lets the user pick any sharing app; the
			// store link is appended right after the share text.
			Intent msg = new Intent(Intent.ACTION_SEND);
			msg.addCategory(Intent.CATEGORY_DEFAULT);
			msg.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text) + "https://play.google.com/store/apps/details?id=com.example.Uninstaller");
			msg.setType("text/plain");
			startActivity(Intent.createChooser(msg, "Share Uninstaller app with your friends"));      
		}
	}
   
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the window feature cannot be requested.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_setting);
        
        startButton   = (Button)findViewById(R.id.setting_btn_start);        
        feedbackButton    = (Button)findViewById(R.id.setting_btn_feedback);
        aboutButton   = (Button)findViewById(R.id.setting_btn_about);
        saveDirText   = (TextView)findViewById(R.id.tvsavedir);        
        saveText      = (TextView)findViewById(R.id.tvsave);
        saveText.setText(getString(R.string.save_text));
        
        SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
    	settings.edit();
    	
    	// With no saved DirPath the text view is left blank.
    	String desc = settings.getString("DirPath", "");
    	saveDirText.setText(desc);   	
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
		
	}
	
	
	@Override
	public void onStop() {
		super.onStop();
	}
}
