/*
 * Builds a title-less popup listing six sort orders as single-choice rows. It reads the saved
 * "Sort" value to check the current order, and hands taps to a SortClickListener, which sorts,
 * saves the choice and dismisses this dialog.
 */
package com.LanriFen.Uninstaller;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class SortDialog extends Dialog implements View.OnClickListener {

	Context context;
	ListView list;
	List items;
	final MainActivity activity;

	public SortDialog(MainActivity activity, Context context) {
		super(context);
		this.activity = activity;
		this.context = context;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.popup);

		// SortClickListener, loadApps and AppListHandler all treat the saved value as an index
		// into this order, so the six labels must keep it.
		String[] items = { activity.getString(R.string.by_name_asc), activity.getString(R.string.by_name_des),
				activity.getString(R.string.by_size_asc), activity.getString(R.string.by_size_des),
				activity.getString(R.string.by_date_asc), activity.getString(R.string.by_date_des) };
		this.items = new ArrayList();
		SharedPreferences settings = this.context.getSharedPreferences("MyPrefsFile",
				Context.MODE_PRIVATE);
		// The default of 5 matches loadApps, so a fresh install shows the newest-first date order
		// checked.
		int setting = settings.getInt("Sort", 5);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
				R.layout.custom_simple_list_item_single_choice, items);
		this.list = (ListView) findViewById(R.id.list_popup);
		this.list.setAdapter(adapter);
		this.list.setDivider(new ColorDrawable(Color.WHITE));
		this.list.setDividerHeight(1);
		this.list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// Checking the saved index shows the current order as selected when the dialog opens.
		this.list.setItemChecked(setting, true);
		this.list.setOnItemClickListener(new SortClickListener(this));
	}

	@Override
	public void onClick(View v) {
	}
}
