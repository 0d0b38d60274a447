// Stand-in for Google Mobile Ads (the SDK with NativeAppInstallAd is not served): no real ads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

	public static void initialize(Context context, String applicationId) {
	}
}
