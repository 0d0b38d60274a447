// Stand-in for Google Mobile Ads (the SDK with NativeAppInstallAd is not served): no real ads.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
