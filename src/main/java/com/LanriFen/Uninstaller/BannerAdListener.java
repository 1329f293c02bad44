/*
 * Shows the ad container when a banner loads and hides it when loading fails, so the history
 * screen keeps no empty space for an ad that never arrived.
 */
package com.LanriFen.Uninstaller;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

class BannerAdListener extends AdListener {
	final HistoryActivity activity;
	private final LinearLayout adLayout;

	BannerAdListener(HistoryActivity activity, LinearLayout adLayout) {
		super();
		this.activity = activity;
		this.adLayout = adLayout;
	}

	@Override
	public void onAdLoaded() {
		adLayout.setVisibility(View.VISIBLE);
		super.onAdLoaded();
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		adLayout.setVisibility(View.GONE);
		super.onAdFailedToLoad(errorCode);
	}
}
