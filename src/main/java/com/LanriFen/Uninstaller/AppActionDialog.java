/*
 * Builds a title-less popup for one app: its icon and name at the top and a list of five action
 * labels below. Taps on the list go to an AppActionClickListener, which reads the dialog's app,
 * context and activity to run the chosen action and dismiss the popup. The dialog is created and
 * shown from a long press on the app list.
 */
package com.LanriFen.Uninstaller;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields are package-visible because AppActionClickListener reads app, context and activity
 * directly.
 */
public class AppActionDialog extends Dialog implements View.OnClickListener {

	Context context;
	AppItem app;
	ImageView icon;
	TextView title;
	ListView list;
	List items;
	final MainActivity activity;

	public AppActionDialog(MainActivity activity, Context context, AppItem app) {
		super(context);
		this.activity = activity;
		this.context = context;
		this.app = app;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.popup_click);

		// The views are looked up only after setContentView has installed the popup layout.
		icon = (ImageView) findViewById(R.id.popup_click_title_image);
		title = (TextView) findViewById(R.id.popup_click_title_name);
		icon.setImageDrawable(this.app.icon);
		title.setText(this.app.name);
		// AppActionClickListener maps positions by this exact order, so reordering or inserting
		// labels changes which action each row runs.
		String[] items = { activity.getString(R.string.uninstall), activity.getString(R.string.launch), activity.getString(R.string.details),
				activity.getString(R.string.share), activity.getString(R.string.market) };
		this.items = new ArrayList();
		context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
				R.layout.custom_simple_list_item, items);
		this.list = (ListView) findViewById(R.id.list_popup);
		this.list.setAdapter(adapter);
		this.list.setDivider(new ColorDrawable(Color.GRAY));
		this.list.setDividerHeight(1);
		// The listener keeps a reference to this dialog so it can reach the app and dismiss the
		// popup after acting.
		this.list.setOnItemClickListener(new AppActionClickListener(this));
	}

	@Override
	public void onClick(View v) {
	}
}
