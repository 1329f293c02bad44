/*
 * Confirm handler for clearing history: empties the History table and the shared item list, then
 * redraws the list.
 */
package com.LanriFen.Uninstaller;

import android.content.DialogInterface;

class ClearHistoryListener implements DialogInterface.OnClickListener{
	
	final HistoryActivity activity;
	
	ClearHistoryListener(HistoryActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The count check keeps the adapter from being touched when there are no rows, because
		// HistoryActivity creates it only when rows were loaded.
		if(activity.listView.getCount() != 0){
			activity.dbHelper.clearHistory();
			activity.items.clear();
			activity.adapter.notifyDataSetChanged();
		}
		dialog.dismiss();
	}     
	
}
