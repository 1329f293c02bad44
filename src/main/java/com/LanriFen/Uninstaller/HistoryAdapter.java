/*
 * Binds each HistoryItem to a listlayout_history row showing app name, deletion date and icon. The
 * list given to the constructor is kept by reference, so a caller that changes that list must call
 * notifyDataSetChanged to redraw it.
 */
package com.LanriFen.Uninstaller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class HistoryAdapter extends BaseAdapter{

	Context  context;
	LayoutInflater inflater;
	TextView nameText;
	TextView dateText;
	ImageView iconView;
	ArrayList items = new ArrayList();
	
	public HistoryAdapter(Context context, ArrayList items){
		this.context = context;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		this.items = items;
	}
	
	public HistoryItem getItemAt(int index){
		return (HistoryItem)items.get(index);
	}
	
	@Override
	public int getCount() {
		return this.items.size();
	} 

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are; only a null convertView is inflated.
		if( convertView == null ){
			convertView = inflater.inflate(R.layout.listlayout_history, parent, false);
		}

		// These fields are overwritten on each call, so they only ever hold the row bound most
		// recently.
		nameText = (TextView)convertView.findViewById(R.id.app_name);
		dateText = (TextView)convertView.findViewById(R.id.delete_date);
		iconView = (ImageView)convertView.findViewById(R.id.image);		

		nameText.setText(((HistoryItem)this.items.get(position)).getAppName());
		dateText.setText(((HistoryItem)this.items.get(position)).getDeleteDate());
		
		byte[] bitmapArray = ((HistoryItem)this.items.get(position)).getIcon();
		if(bitmapArray != null){
			Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
			iconView.setImageBitmap(bitmap);
		}else{
			
			// Falls back to the launcher icon so a recycled row never keeps another app's bitmap.
			iconView.setImageResource(R.drawable.ic_launcher);
		}
		
		return convertView;
	}
}
