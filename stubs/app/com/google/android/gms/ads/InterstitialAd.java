// Stand-in for Google Mobile Ads (the SDK with NativeAppInstallAd is not served): no real ads.
// An interstitial loads at once; show() counts it as shown and closes it at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	/** How many interstitials have been shown in this process. */
	public static int shownCount;

	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		shownCount++;
		if (listener != null) {
			listener.onAdClosed();
		}
	}
}
