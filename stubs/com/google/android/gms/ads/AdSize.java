// Stand-in for the Google Mobile Ads banner sizes; BANNER is the one size the app asks for.
package com.google.android.gms.ads;

public final class AdSize {
	/**
	 * Carries no dimensions here, while the library's BANNER is 320 by 50 dp.
	 */
	public static final AdSize BANNER = new AdSize();
}
