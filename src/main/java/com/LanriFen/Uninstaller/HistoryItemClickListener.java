/*
 * Opens the Play Store web page of the tapped history entry's package through an ACTION_VIEW
 * intent, which the system hands to a browser or store app.
 */
package com.LanriFen.Uninstaller;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener implements AdapterView.OnItemClickListener{

	final HistoryActivity activity;
	
	HistoryItemClickListener(HistoryActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows without a package name do nothing on tap.
		if(activity.adapter.getItemAt(position).getPackageName() != null){
		    String marketUri = "https://play.google.com/store/apps/details?id=" + activity.adapter.getItemAt(position).getPackageName(); 
		    Uri   uri =   Uri.parse(marketUri);
	    
		    Intent  intent  = new Intent(Intent.ACTION_VIEW, uri); 
		    activity.startActivity(intent);
		}
	}
}
