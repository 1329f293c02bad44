/*
 * Re-filters the shared app list after every edit of the search box, passing the whole current
 * text rather than the changed span, so each filter starts from the full query.
 */
package com.LanriFen.Uninstaller;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the app list by label as the search text changes.
 */
class SearchWatcher implements TextWatcher {
	final MainActivity activity;

	SearchWatcher(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		MainActivity.appAdapter.filter(s.toString());
	}
}
