// Stand-in for Google Mobile Ads (the SDK with NativeAppInstallAd is not served): no real ads.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

public class NativeAppInstallAd extends NativeAd {

	public NativeAppInstallAd(String headline, String body, String callToAction, Image icon) {
		super(headline, body, callToAction, icon);
	}

	public Image getIcon() {
		return image;
	}

	public VideoController getVideoController() {
		return new VideoController();
	}

	public interface OnAppInstallAdLoadedListener {
		void onAppInstallAdLoaded(NativeAppInstallAd ad);
	}
}
