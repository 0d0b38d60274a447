// Stand-in for Google Mobile Ads (the SDK with NativeAppInstallAd is not served): no real ads.
// Each loadAd answers at once with a plain ad, app-install and content ads in turn.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public class AdLoader {

	private static int loads;

	private final Builder builder;

	private AdLoader(Builder builder) {
		this.builder = builder;
	}

	public void loadAd(AdRequest request) {
		boolean appInstall = loads++ % 2 == 0;
		Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(appInstall ? Color.rgb(30, 136, 229) : Color.rgb(216, 27, 96));
		NativeAd.Image image = new NativeAd.Image(new BitmapDrawable(builder.context.getResources(), bitmap));
		if (appInstall) {
			builder.appInstallListener.onAppInstallAdLoaded(
					new NativeAppInstallAd("Test app", "An app-install ad of the stand-in", "Install", image));
		} else {
			builder.contentListener.onContentAdLoaded(
					new NativeContentAd("Test content", "A content ad of the stand-in", "Open", image));
		}
	}

	public static class Builder {

		private final Context context;
		private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
		private NativeContentAd.OnContentAdLoadedListener contentListener;

		/**
		 * adUnitId is ignored here, whereas the SDK loads ads for that unit.
		 */
		public Builder(Context context, String adUnitId) {
			this.context = context;
		}

		public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
			appInstallListener = listener;
			return this;
		}

		public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
			contentListener = listener;
			return this;
		}

		public Builder withNativeAdOptions(NativeAdOptions options) {
			return this;
		}

		/**
		 * The listener is dropped, so onAdFailedToLoad and onAdClosed never reach it, unlike the
		 * SDK, which reports load failures to it.
		 */
		public Builder withAdListener(AdListener listener) {
			return this;
		}

		public AdLoader build() {
			return new AdLoader(this);
		}
	}
}
