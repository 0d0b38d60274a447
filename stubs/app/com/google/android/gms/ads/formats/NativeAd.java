// Stand-in for Google Mobile Ads (the SDK with NativeAppInstallAd is not served): no real ads.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

	private final String headline, body, callToAction;
	final Image image;

	NativeAd(String headline, String body, String callToAction, Image image) {
		this.headline = headline;
		this.body = body;
		this.callToAction = callToAction;
		this.image = image;
	}

	public CharSequence getHeadline() {
		return headline;
	}

	public CharSequence getBody() {
		return body;
	}

	public CharSequence getCallToAction() {
		return callToAction;
	}

	/**
	 * Concrete here and only wraps a given drawable; the SDK's Image is abstract.
	 */
	public static class Image {

		private final Drawable drawable;

		public Image(Drawable drawable) {
			this.drawable = drawable;
		}

		public Drawable getDrawable() {
			return drawable;
		}
	}
}
