// Stand-in for Google Mobile Ads (the SDK with NativeAppInstallAd is not served): no real ads.
package com.google.android.gms.ads.formats;

import java.util.Collections;
import java.util.List;

public class NativeContentAd extends NativeAd {

	public NativeContentAd(String headline, String body, String callToAction, Image image) {
		super(headline, body, callToAction, image);
	}

	public Image getLogo() {
		return image;
	}

	public List<Image> getImages() {
		return Collections.singletonList(image);
	}

	public interface OnContentAdLoadedListener {
		void onContentAdLoaded(NativeContentAd ad);
	}
}
