/*
 * Drives the editor activity under Robolectric, opening it each time on a 320x192 JPEG path
 * without going through SecondScreen. The tests tap gallery items and buttons, then check the
 * filter installed in GPUImage's private fields, view visibility, saved files and started intents.
 * They also check the ad panels, relying on AdLoader answering app-install and content ads in turn
 * and on InterstitialAd.shownCount counting shows.
 */
package com.evnonex.instaphotofx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.photo.sharekit.Photoshare;

import java.io.File;
import java.io.IOException;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

	/** The filter class each effect installs, by index; 5-7 are RGB filters on one channel. */
	private static final String[] EFFECT_FILTERS = { "GrayscaleFilter", "HueFilter", "BrightnessFilter",
			"SaturationFilter", "ContrastFilter", "RGBFilter", "RGBFilter", "RGBFilter", "EmbossFilter", "SharpenFilter",
			"PosterizeFilter", "WhiteBalanceFilter", "ExposureFilter", "HighlightShadowFilter", "MonochromeFilter",
			"VignetteFilter", "ToneCurveFilter", "SepiaToneFilter", "GammaFilter", "ColorInvertFilter",
			"PixelationFilter", "3x3ConvolutionFilter", "SobelEdgeDetectionFilter", "FilterGroup" };

	private ImageViewShow editor;

	@Before
	public void openEditor() throws IOException {
		// Written straight to a temp file and passed as cropedImagePath, so the editor opens a
		// photo that SecondScreen never fitted.
		File photo = File.createTempFile("photo", ".jpg");
		StartTest.writePhoto(photo, 320, 192);
		editor = Robolectric.buildActivity(ImageViewShow.class,
				new Intent().putExtra("cropedImagePath", photo.getPath())).setup().get();
	}

	/**
	 * Reads the private fields mGPUImage and its filter by name, so renaming either field breaks
	 * every filter test.
	 */
	private GPUImageFilter installed() {
		return ReflectionHelpers.getField(ReflectionHelpers.getField(editor, "mGPUImage"), "filter");
	}

	/**
	 * Passes a null view, so the galleries' item listeners must act on the position alone.
	 */
	private void tap(int galleryId, int position) {
		((AdapterView<?>) editor.findViewById(galleryId)).performItemClick(null, position, position);
	}

	private int visibility(int id) {
		return editor.findViewById(id).getVisibility();
	}

	@Test
	public void effectsAndOverlayButtonsSwitchTheGalleries() {
		editor.findViewById(R.id.effects_but).performClick();
		assertEquals(View.VISIBLE, visibility(R.id.gallery_two_layout02));
		assertEquals(View.GONE, visibility(R.id.gallery_one_layout01));
		editor.findViewById(R.id.overlay_but).performClick();
		assertEquals(View.GONE, visibility(R.id.gallery_two_layout02));
		assertEquals(View.VISIBLE, visibility(R.id.gallery_one_layout01));
		// After switching to overlays the seek bar is invisible, not gone, so it keeps its place
		// in the layout.
		assertEquals(View.INVISIBLE, visibility(R.id.brightnessBar));
	}

	@Test
	public void eachEffectInstallsTheFilterItsTitleNames() {
		for (int i = 0; i < ImageViewShow.titles.length; i++) {
			tap(R.id.Gallery02, i);
			GPUImageFilter filter = installed();
			// Effects 5-7 must carry channel i - 5, that is red, green and blue in order.
			if (filter instanceof GPUImageFilterTools.ChannelFilter) {
				assertEquals(i - 5, ((GPUImageFilterTools.ChannelFilter) filter).channel);
			}
			// ChannelFilter is renamed to its superclass name so that indices 5-7 match the
			// "RGBFilter" entries.
			String name = filter.getClass().getSimpleName().replace("ChannelFilter", "GPUImageRGBFilter");
			assertEquals(ImageViewShow.titles[i], "GPUImage" + EFFECT_FILTERS[i], name);
			// The four effects FilterAdjuster has no branch for, 0, 16, 19 and 23, are expected to
			// hide the seek bar.
			boolean adjustable = i != 0 && i != 16 && i != 19 && i != 23;
			assertEquals(ImageViewShow.titles[i], adjustable ? View.VISIBLE : View.INVISIBLE, visibility(R.id.brightnessBar));
		}
	}

	@Test
	public void seekBarTunesTheCurrentEffectOnly() {
		SeekBar seekBar = editor.findViewById(R.id.brightnessBar);
		seekBar.setProgress(50);
		// Before any tap the editor holds the plain GPUImageFilter, and moving the bar must not
		// replace it.
		assertEquals(GPUImageFilter.class, installed().getClass());

		tap(R.id.Gallery02, 1);
		seekBar.setProgress(10);
		float hueAt10 = ReflectionHelpers.getField(installed(), "hue");
		seekBar.setProgress(90);
		// Progress 10 and 90 give hue 36 and 324, so the two readings must differ.
		assertNotEquals(hueAt10, (float) ReflectionHelpers.getField(installed(), "hue"), 0.01f);

		tap(R.id.Gallery02, 5);
		seekBar.setProgress(100);
		// Progress 100 maps the red filter's level through 0..2 to 2, while green keeps the
		// constructor's 1.
		assertEquals(2f, (float) ReflectionHelpers.getField(installed(), "red"), 0.01f);
		assertEquals(1f, (float) ReflectionHelpers.getField(installed(), "green"), 0.01f);

		tap(R.id.Gallery02, 23);
		seekBar.setProgress(0);
		List<GPUImageFilter> group = ((GPUImageFilterGroup) installed()).getFilters();
		// Progress 0 would set a lone contrast filter to 0, but the group's contrast stays at its
		// built 1.5.
		assertEquals(1.5f, (float) ReflectionHelpers.getField(group.get(0), "contrast"), 0.01f);
		assertTrue(group.get(0) instanceof GPUImageContrastFilter);
	}

	@Test
	public void overlayTapBlendsThatOverlay() {
		tap(R.id.Gallery01, 3);
		// Position 3 sets overlayNum to 3, and the fourth drawable, overlay_pic_small4, is the one
		// blended: names count from 1, positions from 0.
		assertEquals(3, ImageViewShow.overlayNum);
		assertTrue(installed() instanceof GPUImageOverlayBlendFilter);
		Bitmap overlay = ReflectionHelpers.getField(installed(), "bitmap");
		assertSame(GPUImageFilterTools.overlayBmp, overlay);
		Bitmap fourth = BitmapFactory.decodeResource(editor.getResources(), R.drawable.overlay_pic_small4);
		// Comparing one pixel with a fresh decode of the drawable confirms which overlay was
		// loaded.
		assertEquals(fourth.getPixel(0, 0), overlay.getPixel(0, 0));
	}

	@Test
	public void saveWritesTheJpegAndOpensTheShareScreen() {
		// The folder must hold no file before the click, because exactly one is expected after it.
		File folder = new File(Environment.getExternalStorageDirectory(), "Photo Fx");
		editor.findViewById(R.id.done_but).performClick();
		File[] saved = folder.listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".jpg"));
		Bitmap written = BitmapFactory.decodeFile(saved[0].getPath());
		// The saved JPEG keeps the opened photo's 320x192 size.
		assertEquals(320, written.getWidth());
		assertEquals(192, written.getHeight());
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));

		// Saving also starts Photoshare, with the file's URI as data and the folder name as an
		// extra.
		Intent share = shadowOf(editor).getNextStartedActivity();
		assertEquals(Photoshare.class.getName(), share.getComponent().getClassName());
		assertEquals(Uri.fromFile(saved[0]), share.getData());
		assertEquals("Photo Fx", share.getStringExtra("foldername"));

		editor.findViewById(R.id.done_but).performClick();
		// A second save adds a file rather than overwriting the first, so saved names must differ
		// between clicks.
		assertEquals(2, folder.listFiles().length);
	}

	@Test
	public void photoshareSendsThePhotoThroughTheChooser() throws IOException {
		File file = File.createTempFile("saved", ".jpg");
		StartTest.writePhoto(file, 320, 192);
		Uri photo = Uri.fromFile(file);
		// Photoshare is opened directly on a saved JPEG. button1 must send it through a chooser
		// wrapping an image/jpeg ACTION_SEND, with the URI as EXTRA_STREAM.
		Photoshare screen = Robolectric.buildActivity(Photoshare.class, new Intent().setData(photo)).setup().get();
		screen.findViewById(android.R.id.button1).performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertEquals(photo, send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void nativeAdPopupOpensClosesAndAlternatesLayouts() {
		View popup = editor.findViewById(R.id.popupButton);
		assertEquals(View.VISIBLE, popup.getVisibility());
		assertNotNull(popup.getAnimation());
		assertNotNull(((ImageView) editor.findViewById(R.id.popUpImageView)).getDrawable());

		popup.performClick();
		assertEquals(View.VISIBLE, visibility(R.id.layoutContainer));
		View panel = ((ViewGroup) editor.findViewById(R.id.popup_adplaceholder)).getChildAt(0);
		// Whichever ad type comes first, the test finds its headline and close button through the
		// matching layout ids.
		boolean appInstall = panel instanceof NativeAppInstallAdView;
		TextView headline = panel.findViewById(appInstall ? R.id.popup_appinstall_headline : R.id.contentAdsTitle);
		assertTrue(headline.getText().length() > 0);
		editor.findViewById(R.id.effects_but).performClick();
		assertEquals(View.GONE, visibility(R.id.gallery_two_layout02));

		panel.findViewById(appInstall ? R.id.close_ad_popup : R.id.close_ad_content).performClick();
		assertEquals(View.GONE, visibility(R.id.layoutContainer));
		assertEquals(View.VISIBLE, popup.getVisibility());

		popup.performClick();
		panel = ((ViewGroup) editor.findViewById(R.id.popup_adplaceholder)).getChildAt(0);
		// The next loadAd answers with the other ad type, so reopening shows the other panel
		// layout.
		assertEquals(!appInstall, panel instanceof NativeAppInstallAdView);
		editor.onBackPressed();
		assertEquals(View.GONE, visibility(R.id.layoutContainer));
		// With the panel open, Back only closes the panel and keeps the editor running.
		assertFalse(editor.isFinishing());
	}

	@Test
	public void comingBackFromTheShareScreenShowsTheInterstitial() {
		int shown = InterstitialAd.shownCount;
		for (int i = 1; i <= 2; i++) {
			editor.findViewById(R.id.done_but).performClick();
			// Returning a cancelled result from the share screen must raise the interstitial count
			// by one each time.
			shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
			assertEquals(shown + i, InterstitialAd.shownCount);
		}
	}
}
