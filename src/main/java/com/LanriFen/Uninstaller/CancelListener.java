/*
 * Dialog button handler that only dismisses the dialog; the stored activity is not used here.
 */
package com.LanriFen.Uninstaller;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener{
	
	final HistoryActivity activity;
	
	CancelListener(HistoryActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}     
	
}
