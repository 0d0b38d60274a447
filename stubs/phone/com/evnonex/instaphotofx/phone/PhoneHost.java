// The host setup of the phone that Robolectric stands in for (robolectric.properties names it as the
// application): it declares OpenGL ES 2, which GPUImage requires, and registers the media-store stand-in.
package com.evnonex.instaphotofx.phone;

import android.app.ActivityManager;
import android.app.Application;
import android.content.pm.ConfigurationInfo;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

public class PhoneHost extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		ConfigurationInfo openGlEs2 = new ConfigurationInfo();
		openGlEs2.reqGlEsVersion = 0x20000;
		Shadows.shadowOf((ActivityManager) getSystemService(ACTIVITY_SERVICE)).setDeviceConfigurationInfo(openGlEs2);
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
	}
}
