/*
 * Shows the ad container when an ad loads and collapses it with GONE, so it takes no space, when
 * loading fails; each event is then passed on to the base listener.
 */
package com.LanriFen.Uninstaller;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

class AdVisibilityListener extends AdListener {
	final MainActivity activity;
	private final LinearLayout layout;

	AdVisibilityListener(MainActivity activity, LinearLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public void onAdLoaded() {
		layout.setVisibility(View.VISIBLE);
		super.onAdLoaded();
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		layout.setVisibility(LinearLayout.GONE);
		super.onAdFailedToLoad(errorCode);
	}
}
