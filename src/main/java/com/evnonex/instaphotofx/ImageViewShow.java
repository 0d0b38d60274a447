/*
 * Runs the photo editing screen. It decodes the cropped image named in the launching intent and
 * shows it through GPUImage on a GLSurfaceView. The user picks an effect or an overlay from two
 * galleries, and a seek bar tunes the current filter. Picking a thumbnail recycles the last
 * rendered bitmap and installs a new filter through GPUImageFilterTools. The done button renders
 * the filter onto the source image, saves it as a JPEG on external storage and opens the share
 * screen, and an interstitial ad shows on return. A native ad waits behind a pulsing button and,
 * once opened as a popup, blocks other clicks until it is closed.
 */
package com.evnonex.instaphotofx;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.photo.sharekit.Photoshare;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Acts as its own click listener for the three toolbar buttons and the ad popup button, and as the
 * seek bar listener that feeds the current filter's adjuster.
 */
public class ImageViewShow extends Activity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {

	AdRequest adRequest;
	/**
	 * Loaded in onCreate and loaded again each time it is closed, so an ad is usually ready when
	 * onActivityResult shows it after the share screen returns.
	 */
	private InterstitialAd interstitialBackPress;

	/**
	 * Hold the most recent native ad of each kind; isNativeInstall tells the popup button which of
	 * the two arrived last and so which one to display.
	 */
	private NativeAppInstallAd adviewNative;
	private NativeContentAd adviewNativeContent;

	/**
	 * Pulsing button that appears once a native ad has loaded; tapping it inflates that ad into
	 * frameLayout inside layoutContainer.
	 */
	private LinearLayout requestPopup;
	FrameLayout frameLayout;
	LinearLayout layoutContainer;
	ImageView popUpImageView;

	Animation animation;



	/**
	 * Screen size in pixels, read once in onCreate from the default display metrics.
	 */
	int height;
	int width;
	int imageheight;
	int imagwidth;

	int currentapiVersion;
	public static float Orientation;
	LinearLayout effects_but, overlay_btn, save_but;
	LinearLayout gallery_one_layout01, gallery_two_layout02;

	/**
	 * Effect preview thumbnails filled by EffectsThumbnail.createGalleryImageList; their count
	 * sizes the effects gallery, and onDestroy recycles each one.
	 */
	ArrayList<Bitmap> galleryThumbNailImages = new ArrayList<Bitmap>(25);
	List<RowItem> rowItems;
	List<RowItem_one> rowItems_one;

	Bitmap thumbnailimages;
	/**
	 * Position of the last tapped overlay thumbnail, stored just before Image_effect(24) runs for
	 * that overlay.
	 */
	public static int overlayNum;

	/**
	 * Twenty-five overlay thumbnails; a tapped position in the overlay gallery indexes this array
	 * and is stored as overlayNum.
	 */
	Integer[] overLayImages = { R.drawable.overlay_pic_small1, R.drawable.overlay_pic_small2, R.drawable.overlay_pic_small3,
			R.drawable.overlay_pic_small4, R.drawable.overlay_pic_small5, R.drawable.overlay_pic_small6,
			R.drawable.overlay_pic_small7, R.drawable.overlay_pic_small8, R.drawable.overlay_pic_small9,
			R.drawable.overlay_pic_small10, R.drawable.overlay_pic_small11, R.drawable.overlay_pic_small12,
			R.drawable.overlay_pic_small13, R.drawable.overlay_pic_small14, R.drawable.overlay_pic_small15,
			R.drawable.overlay_pic_small16, R.drawable.overlay_pic_small17, R.drawable.overlay_pic_small18,
			R.drawable.overlay_pic_small19, R.drawable.overlay_pic_small20, R.drawable.overlay_pic_small21,
			R.drawable.overlay_pic_small22, R.drawable.overlay_pic_small23, R.drawable.overlay_pic_small24,
			R.drawable.overlay_pic_small25 };

	/**
	 * Set only when an overlay is chosen; onDestroy checks it before recycling
	 * GPUImageFilterTools.overlayBmp.
	 */
	boolean iseffectApplied = false;

	/**
	 * Cleared at the end of every switchFilterTo call, so it is null between calls, including when
	 * onCreate passes it to the thumbnail builder.
	 */
	private GPUImageFilter mFilter;
	/**
	 * Twenty-four labels paired by index with the effect thumbnails; tapping position i in the
	 * effects gallery calls Image_effect(i).
	 */
	public static final String[] titles = { "Gray", "Hue", "Bright", "Satiety",
			"Contrast", "Red", "Green", "Blue", "Emboss", "Sharpen", "Poster",
			"Whiten", "Expose", "Shadow", "Mono", "Vignette", "Tone", "Sepia",
			"Gamma", "Invert", "Pixel", "3*3", "Sobel", "Group" };

	private GPUImage mGPUImage;
	private SeekBar progress;

	/**
	 * resizeimage is the decoded source image given to GPUImage and filtered again on save;
	 * original is only checked and recycled in onDestroy.
	 */
	private Bitmap original = null, resizeimage = null;
	/**
	 * Null until the first filter is chosen; onProgressChanged skips adjusting while it is null.
	 */
	private GPUImageFilterTools.FilterAdjuster mFilterAdjuster = null;
	/**
	 * Rendered result that the done button saves; it is recycled and nulled whenever a new effect
	 * or overlay is picked, then rebuilt by Apply_To_Editor.
	 */
	private Bitmap ImageEffect_one = null;
	/**
	 * Subfolder of external storage where saved images go; its name is also passed to the share
	 * screen.
	 */
	private String DefaultFolderName = "Photo Fx";

	boolean isNativeInstall;
	/**
	 * True while the ad popup is shown; onClick ignores every click in that state, and the close
	 * buttons and the back key reset it.
	 */
	private boolean IsNativeAdVisible = false;

	/**
	 * Initialises the ads SDK, wires up the popup button and starts loading the first native ad.
	 * It looks up views, so it must run after setContentView.
	 */
	private void admobNativeAdinit() {

        MobileAds.initialize(ImageViewShow.this, "YOUR_ADMOB_APP_ID");
        requestPopup = (LinearLayout) findViewById(R.id.popupButton);
        frameLayout = (FrameLayout) findViewById(R.id.popup_adplaceholder);
        layoutContainer = (LinearLayout) findViewById(R.id.layoutContainer);

        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale);
        popUpImageView = (ImageView) findViewById(R.id.popUpImageView);


        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

        Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.done);

        // The icon view is made square, with both sides set to 1.2 times the width of the done
        // drawable; a drawable 50 px wide gives a 60 by 60 view.
        layoutParams.width = (int) (image.getWidth() * 1.2f);
        layoutParams.height = (int) (image.getWidth() * 1.2f);
        popUpImageView.setLayoutParams(layoutParams);
        // The ad container stays hidden but keeps its space until the popup button is tapped.
        layoutContainer.setVisibility(View.INVISIBLE);

        requestPopup.setOnClickListener(this);

        // Infinite repeat keeps the popup button pulsing until onClick cancels and resets the
        // animation.
        animation.setRepeatCount(Animation.INFINITE);
        refreshAd();
    }

	/**
	 * Removes a file's MediaStore rows by matching the DATA column, first against the canonical
	 * path. Only when nothing was deleted and the absolute path differs does it try again with the
	 * absolute path, so a row stored under either form is found. If resolving the canonical path
	 * throws, the absolute path is used from the start.
	 */
	@SuppressLint("NewApi")
	public static void deleteFileFromMediaStore(final ContentResolver contentResolver, final File file) {
		String canonicalPath;
		try {
			canonicalPath = file.getCanonicalPath();
		} catch (IOException e) {
			canonicalPath = file.getAbsolutePath();
		}
		// The external Files collection covers every media type, so images, video and other files
		// all match by path alike.
		Uri uri = MediaStore.Files.getContentUri("external");
		final int result = contentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?",
				new String[] { canonicalPath });
		if (result == 0) {
			final String absolutePath = file.getAbsolutePath();
			if (!absolutePath.equals(canonicalPath)) {
				contentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[] { absolutePath });
			}
		}
	}

	/**
	 * Shrinks bm to newWidth by newHeight in two stages. First a power-of-two inSampleSize is
	 * found by halving the width while half of it still exceeds newWidth; then a matrix scale
	 * covers the rest. For a 1000 by 800 bitmap and a 200 by 160 target, halving gives 500 by 400
	 * and then 250 by 200, so inSampleSize is 4 and both scale factors are 0.8.
	 */
	public static Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		// The bitmap is round-tripped through lossless PNG bytes so BitmapFactory can decode it
		// again with a sample size.
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
		byte[] byteArray = stream.toByteArray();

		BitmapFactory.decodeStream(new ByteArrayInputStream(byteArray), null, options);

		int width = bm.getWidth();
		int height = bm.getHeight();
		int scale = 1;
		// Only the width drives the loop; the height is halved alongside it so scaleY matches the
		// sampled image. If newWidth is already at least half the width, scale stays 1 and only
		// the matrix scales.
		while (width / 2 > newWidth) {
			width /= 2;
			height /= 2;
			scale *= 2;
		}

		options.inJustDecodeBounds = false;
		options.inDither = false;
		options.inSampleSize = scale;
		// With inScaled false no density scaling is applied, so the decoded size depends on
		// inSampleSize alone.
		options.inScaled = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;

		Bitmap sampledSrcBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(byteArray), null, options);

		// The factors are measured against the halved sizes rather than the original ones, because
		// the sampled bitmap is already that much smaller.
		float scaleX = newWidth / (float) width;
		float scaleY = newHeight / (float) height;

		Matrix matrix = new Matrix();
		matrix.postScale(scaleX, scaleY);
		// A zero-degree rotation leaves the matrix unchanged.
		matrix.postRotate(0);

		// Filtering is on, so the final matrix scale is smoothed.
		return Bitmap.createBitmap(sampledSrcBitmap, 0, 0, sampledSrcBitmap.getWidth(), sampledSrcBitmap.getHeight(),
				matrix, true);
	}

	/**
	 * Path of the last file built by saveImageFoShare, returned to the caller even when writing
	 * failed.
	 */
	private String tempimagepath = null;

	/**
	 * Binds an app install ad to the inflated popup layout. The media view, headline, body, call
	 * to action and icon are registered with the ad view and filled from the ad, and setNativeAd
	 * comes last so the SDK sees every registered view.
	 */
	private void populateAppInstallAdView(NativeAppInstallAd nativeAd, NativeAppInstallAdView adView) {
		VideoController vc = nativeAd.getVideoController();
		// The video end callback only defers to the default behaviour.
		vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
			@Override
			public void onVideoEnd() {
				super.onVideoEnd();
			}
		});

		RelativeLayout.LayoutParams layoutPrams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		Display display = getWindowManager().getDefaultDisplay();
		// The media view height is a fraction of the screen height; a 1920 px display gives 1920 /
		// 3.5, which truncates to 548.
		int height = (int) (display.getHeight() / 3.5f);
		layoutPrams.height = height;

		MediaView mediaView = (MediaView) adView.findViewById(R.id.popup_appinstall_image);
		mediaView.setLayoutParams(layoutPrams);
		adView.setMediaView(mediaView);

		adView.setHeadlineView(adView.findViewById(R.id.popup_appinstall_headline));
		adView.setBodyView(adView.findViewById(R.id.popup_appinstall_body));
		adView.setCallToActionView(adView.findViewById(R.id.popup_appinstall_call_to_action));
		adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon));
		// Closing empties the placeholder, hides the container, re-enables clicks and loads a
		// fresh ad, which shows the popup button again once it arrives.
		adView.findViewById(R.id.close_ad_popup).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				frameLayout.removeAllViews();
				layoutContainer.setVisibility(View.GONE);
				IsNativeAdVisible = false;
				refreshAd();
			}
		});

		((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
		((TextView) adView.getBodyView()).setText(nativeAd.getBody());

		adView.getCallToActionView().setVisibility(View.VISIBLE);
		((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
		((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());

		adView.setNativeAd(nativeAd);
	}

	/**
	 * Requests one native ad, which may come back as an app install ad or as a content ad. Each
	 * loaded listener stores the ad, records its kind in isNativeInstall, shows its icon or logo
	 * in the popup button and starts the pulse. The failure callback is empty, so a failed load
	 * changes nothing and no new request is made from here.
	 */
	private void refreshAd() {

        AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(),
                "YOUR_NATIVE_AD_UNIT_ID");
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                isNativeInstall = true;
                // The icon drawable is cast to BitmapDrawable to get a bitmap for the button.
                Bitmap bitmap = ((BitmapDrawable) nativeAppInstallAd.getIcon().getDrawable()).getBitmap();
                popUpImageView.setImageBitmap(bitmap);
                adviewNative = nativeAppInstallAd;

                requestPopup.setVisibility(View.VISIBLE);
                requestPopup.setEnabled(true);
                requestPopup.startAnimation(animation);
            }
        });

        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                isNativeInstall = false;
                Bitmap image = null;
                try {
                    // Content ads may lack a logo, so the built-in ads icon is used when the logo
                    // or its drawable is missing, when the bitmap comes out null, or when reading
                    // it throws, for example on a drawable that is not a BitmapDrawable.
                    if (nativeContentAd.getLogo() == null || nativeContentAd.getLogo().getDrawable() == null) {
                        image = BitmapFactory.decodeResource(getResources(),
                                R.drawable.ic_action_ads);
                    } else {
                        image = ((BitmapDrawable) nativeContentAd.getLogo().getDrawable()).getBitmap();
                    }
                    if (image == null) {
                        image = BitmapFactory.decodeResource(getResources(),
                                R.drawable.ic_action_ads);
                    }
                } catch (Exception e) {
                    if (image == null) {
                        image = BitmapFactory.decodeResource(getResources(),
                                R.drawable.ic_action_ads);
                    }
                }
                popUpImageView.setImageBitmap(image);
                adviewNativeContent = nativeContentAd;

                requestPopup.setVisibility(View.VISIBLE);
                requestPopup.setEnabled(true);
                requestPopup.startAnimation(animation);
            }
        });

        // Video inside the ad starts muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

	/**
	 * Creating request for interstitial ad
	 */
	private void requestNewInterstitial() {
		// A new request is built for every load and registers a test device.
		AdRequest adRequest = new AdRequest.Builder()

				.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
				.build();

		interstitialBackPress.loadAd(adRequest);
	}

	// Saving image on sdcard
	private String saveImageFoShare(String foldername, int quality, Bitmap myBitmap) {

		// Writes myBitmap as a JPEG at the given quality to a randomly named file in the folder on
		// external storage, asks the media scanner to index it, and returns the path. The path is
		// returned even after an IOException, so callers check that the file exists.
		File root = new File(Environment.getExternalStorageDirectory() + File.separator + foldername + File.separator);
		// The result of mkdirs is not checked; if the folder is missing, the FileOutputStream
		// below throws an IOException.
		root.mkdirs();
		try {
			File sdImageMainDirectory;

			BitmapFactory.Options options = new BitmapFactory.Options();

			options.inSampleSize = 5;

			// A random UUID name means each save creates a new file, so earlier saves are not
			// overwritten.
			tempimagepath = Environment.getExternalStorageDirectory() + File.separator +
					foldername + File.separator + UUID.randomUUID().toString() + ".jpg";
			sdImageMainDirectory = new File(tempimagepath);

			// If the name already exists, the file is deleted and recreated, leaving an empty file
			// for the stream to fill.
			if (!sdImageMainDirectory.exists()) {
				try {
					sdImageMainDirectory.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				sdImageMainDirectory.delete();
				try {
					sdImageMainDirectory.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			FileOutputStream fileOutputStream = null;

			fileOutputStream = new FileOutputStream(sdImageMainDirectory);

			BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
			try {
				// A null bitmap throws NullPointerException here; it is swallowed, so the file
				// stays empty but is still scanned and its path returned.
				myBitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
				bos.flush();
			} catch (NullPointerException e) {
			} finally {
				// Closing in finally also closes the wrapped FileOutputStream.
				bos.close();
			}
			// Scanning registers the new file with the media store so gallery apps can list it;
			// the completion callback does nothing.
			MediaScannerConnection.scanFile(ImageViewShow.this,
					new String[] { sdImageMainDirectory.toString() },
					null, new MediaScannerConnection.OnScanCompletedListener() {

						@Override
						public void onScanCompleted(String path, Uri uri) {
						}
					});
		} catch (IOException e) {
			// A partial file is removed, so the caller finds it missing.
			new File(tempimagepath).delete();
		}

		return tempimagepath;
	}

	/**
	 * Binds a content ad to the inflated native_content_ads layout the same way as the app install
	 * popup: views are registered and filled, and setNativeAd comes last.
	 */
	private void showNativeContentAd(final NativeContentAd nativeContentAd, NativeContentAdView adView) {
		// Get the view and populate the Native Content Ad with its corresponding views
		adView.setHeadlineView(adView.findViewById(R.id.contentAdsTitle));
		adView.setBodyView(adView.findViewById(R.id.contentAdsBody));
		adView.setImageView(adView.findViewById(R.id.contentAdsImage));
		adView.setCallToActionView(adView.findViewById(R.id.contentAction));
		adView.setLogoView(adView.findViewById(R.id.contentAdsLogo));

		adView.findViewById(R.id.close_ad_content).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				frameLayout.removeAllViews();
				layoutContainer.setVisibility(View.GONE);
				IsNativeAdVisible = false;
				refreshAd();
			}
		});

		((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
		((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
		adView.getCallToActionView().setVisibility(View.VISIBLE);
		((Button) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
		((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());

		NativeAd.Image logoImage = nativeContentAd.getLogo();
		// A missing logo hides the logo view rather than leaving an empty one.
		if (logoImage == null) {
			adView.getLogoView().setVisibility(View.GONE);
		} else {
			((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
			adView.getLogoView().setVisibility(View.VISIBLE);
		}

		// Only the first ad image is shown; with no images the image view keeps whatever the
		// layout gave it.
		if (nativeContentAd.getImages().size() > 0) {
			((ImageView) adView.getImageView())
					.setImageDrawable(nativeContentAd.getImages().get(0).getDrawable());
		}

		adView.setNativeAd(nativeContentAd);
	}

	// Getting Applied effects
	protected void Apply_To_Editor() {
		// Renders the current GPUImage filter on resizeimage into a new bitmap; the done button
		// calls this just before saving, so the saved image matches the chosen effect.
		ImageEffect_one = mGPUImage.getBitmapWithFilterApplied(resizeimage);
	}

	/**
	 * Path of a camera capture, set in onCreate only when SecondScreen.imageCapture is true;
	 * onBackPressed relies on it being set in that case.
	 */
	String imagePathCamera = null;

	/**
	 * Removes the captured camera file and its media store entry. On API 11 and up the entry is
	 * deleted by path; below that the file itself is deleted. On API 18 and up imagePathCamera is
	 * scanned and the entry the scan returns is deleted; below that, a media mounted broadcast
	 * asks for a rescan. The scan uses imagePathCamera, not the argument, and the only caller
	 * passes a File built from that same path.
	 */
	void DeleteZeroFolder(File file) {

		if (file.exists()) {
			if (currentapiVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				deleteFileFromMediaStore(getApplicationContext().getContentResolver(), file);
			} else {
				file.delete();
			}
		}

		if (currentapiVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
			try {
				MediaScannerConnection.scanFile(getApplicationContext(),
						new String[] { imagePathCamera }, null,
						new MediaScannerConnection.OnScanCompletedListener() {
							@Override
							public void onScanCompleted(String path, Uri uri) {
								// remove the scanned entry from the media store
								if (uri != null) {

									getApplicationContext().getContentResolver().delete(uri, null,
											null);
								}

							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		if (currentapiVersion < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"
					+ Environment.getExternalStorageDirectory())));
		}
	}

	// Image Effect
	protected void Image_effect(int effectIndex) {

		// Asks GPUImageFilterTools for the filter at effectIndex, then installs it and redraws
		// once it is chosen. Indices 0 to 23 come from effects gallery positions; index 24 is used
		// for every overlay, with overlayNum set beforehand.
		GPUImageFilterTools.Applyeffects(effectIndex, this, new GPUImageFilterTools.OnGpuImageFilterChosenListener() {

			@Override
			public void onGpuImageFilterChosenListener(GPUImageFilter filter) {
				switchFilterTo(filter);
				mGPUImage.requestRender();
			}
		});

	}

	protected byte[] bitmapToByteArray(Bitmap bitmap) {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		// The image is encoded as lossless PNG, and the quality value of 100 is ignored for that
		// format.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100,
				byteArrayOutputStream);
		byte[] byteArray = byteArrayOutputStream.toByteArray();

		return byteArray;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 30 marks the share screen started by the done button; returning from it
		// shows the interstitial if one has loaded and otherwise does nothing.
		if (requestCode == 30) {
			if (interstitialBackPress.isLoaded())
				interstitialBackPress.show();
		}
	}

	@Override
	public void onBackPressed() {

		// Back first closes an open ad popup and consumes the key press, requesting a new ad at
		// the same time.
		if (layoutContainer.getVisibility() == View.VISIBLE) {
			refreshAd();
			frameLayout.removeAllViews();
			layoutContainer.setVisibility(View.GONE);
			IsNativeAdVisible = false;
			return;
		}

		// When this screen was opened from a camera capture, leaving it removes the captured file;
		// the flag is then cleared so a later visit does not delete again.
		if (SecondScreen.imageCapture) {
			DeleteZeroFolder(new File(imagePathCamera));
			SecondScreen.imageCapture = false;
		}
			super.onBackPressed();

	}

	@Override
	public void onClick(View v) {
        // While the ad popup is open, every button, the popup button included, does nothing until
        // the popup is closed.
        if (IsNativeAdVisible)
            return;


        switch (v.getId()) {

            case R.id.done_but:

                // The filter is rendered again here because ImageEffect_one is recycled and nulled
                // each time an effect or overlay is picked.
                Apply_To_Editor();
                // Passing Image URI to Photoshare activity
                String tempFolderpath = saveImageFoShare(DefaultFolderName, 100, ImageEffect_one);

                File fileTemp = new File(tempFolderpath);
                Uri uri = null;
                // If saving failed, the share intent carries null data rather than a URI to a file
                // that does not exist.
                if (fileTemp.exists()) {
                    uri = Uri.fromFile(fileTemp);
                }


                Intent share = new Intent(ImageViewShow.this, Photoshare.class);

                share.setData(uri);
                share.putExtra("foldername", DefaultFolderName);

                share.putExtra("NativeAdId", "YOUR_NATIVE_PLACEMENT_ID");

                // Request code 30 makes onActivityResult show the interstitial on return.
                startActivityForResult(share, 30);
                break;

            case R.id.effects_but:

                // Only one gallery shows at a time: effects shows the Gallery02 panel, and
                // overlays shows the Gallery01 panel and hides the seek bar.
                gallery_two_layout02.setVisibility(View.VISIBLE);
                gallery_one_layout01.setVisibility(View.GONE);
                break;

            case R.id.overlay_but:

                gallery_two_layout02.setVisibility(View.GONE);
                gallery_one_layout01.setVisibility(View.VISIBLE);
                progress.setVisibility(View.INVISIBLE);
                break;

            case R.id.popupButton:

                // The pulse is stopped and the button is hidden and disabled, so it cannot be
                // tapped again until refreshAd loads another ad.
                requestPopup.clearAnimation();
                animation.cancel();
                animation.reset();
                requestPopup.setVisibility(View.INVISIBLE);
                requestPopup.setEnabled(false);
                layoutContainer.setVisibility(View.VISIBLE);
                IsNativeAdVisible = true;
                if (layoutContainer.getVisibility() == View.VISIBLE) {

                    NativeAdView adView;
                    // isNativeInstall reflects the kind of the most recently loaded ad, so the
                    // matching stored ad and layout are used.
                    if (isNativeInstall) {
                        adView = (NativeAppInstallAdView) getLayoutInflater().inflate(R.layout.ad_app_install_popup, null);
                        populateAppInstallAdView(adviewNative, (NativeAppInstallAdView) adView);
                    } else {
                        adView = (NativeContentAdView) getLayoutInflater().inflate(R.layout.native_content_ads, null);
                        showNativeContentAd(adviewNativeContent, (NativeContentAdView) adView);
                    }

                    // Any earlier ad view is removed so the placeholder holds one ad at a time.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);

                }

                break;

        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById below, including the lookups in
		// admobNativeAdinit.
		setContentView(R.layout.second);

		progress = (SeekBar) findViewById(R.id.brightnessBar);
		// The seek bar runs from 0 to 100, and every change goes to the current filter's adjuster.
		progress.setMax(100);
		progress.setOnSeekBarChangeListener(this);

		currentapiVersion = Build.VERSION.SDK_INT;

		adRequest = new AdRequest.Builder().build();

		interstitialBackPress = new InterstitialAd(this);

		interstitialBackPress.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

		interstitialBackPress.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});

		// The interstitial starts loading now so it can be ready when the share screen returns.
		requestNewInterstitial();
		admobNativeAdinit();
		// Screen size
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		height = metrics.heightPixels;
		width = metrics.widthPixels;
		// Setting thumbnail for Effect Bueatification
		thumbnailimages = BitmapFactory.decodeResource(getResources(),
				R.drawable.pic_eff_image);
		// mFilter is still null here because switchFilterTo has not run yet.
		EffectsThumbnail.createGalleryImageList(thumbnailimages, mFilter, galleryThumbNailImages);

		rowItems = new ArrayList<RowItem>();
		// Each thumbnail is paired with the title at the same index; a thumbnail beyond the 24
		// titles throws, is logged and skipped.
		for (int i = 0; i < galleryThumbNailImages.size(); i++) {
			try {
				RowItem item = new RowItem(galleryThumbNailImages.get(i),
						titles[i]);
				rowItems.add(item);
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();

			}
		}

		rowItems_one = new ArrayList<RowItem_one>();
		for (int i = 0; i < overLayImages.length; i++) {
			try {
				RowItem_one item_one = new RowItem_one(overLayImages[i]);

				rowItems_one.add(item_one);
			} catch (ArrayIndexOutOfBoundsException e) {
			}
		}

		// Assigning findviewbyId to objects
		effects_but = (LinearLayout) findViewById(R.id.effects_but);
		effects_but.setOnClickListener(this);

		overlay_btn = (LinearLayout) findViewById(R.id.overlay_but);
		overlay_btn.setOnClickListener(this);

		save_but = (LinearLayout) findViewById(R.id.done_but);
		save_but.setOnClickListener(this);

		gallery_one_layout01 = (LinearLayout) findViewById(R.id.gallery_one_layout01);
		gallery_two_layout02 = (LinearLayout) findViewById(R.id.gallery_two_layout02);

		gallery_one_layout01.setVisibility(View.VISIBLE);
		gallery_two_layout02.setVisibility(View.GONE);

		final Gallery gallery = (Gallery) findViewById(R.id.Gallery01);
		// Both galleries get these simple adapters first; later in this method they are replaced
		// by the list-item adapters.
		gallery.setAdapter(new ImageAdapter(this));

		Gallery gallery1 = (Gallery) findViewById(R.id.Gallery02);
		gallery1.setAdapter(new Emageeffects(ImageViewShow.this));

		String imagePath = getIntent().getStringExtra("cropedImagePath");

		// The camera path is read only for captures, so imagePathCamera stays null otherwise.
		if (SecondScreen.imageCapture) {

			imagePathCamera = getIntent().getStringExtra("imageCaptured");

		}

		// decodeFile returns null for a missing or unreadable path, and the copy on the next line
		// would then throw, so the cropped image path must name a decodable image.
		resizeimage = BitmapFactory.decodeFile(imagePath);

		// This mutable copy is the first value of ImageEffect_one and is recycled on the first
		// effect or overlay pick.
		ImageEffect_one = resizeimage.copy(resizeimage.getConfig(), true);

		// Code for setting Working GPU Image Effects
		mGPUImage = new GPUImage(this);
		mGPUImage.setGLSurfaceView((GLSurfaceView) findViewById(R.id.surfaceView));
		// CENTER_INSIDE fits the whole image inside the surface without cropping.
		mGPUImage.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);

		// Loading resized actual Image
		mGPUImage.setImage(resizeimage);

		// Overlay gallery rows come from rowItems_one, one per overLayImages entry.
		gallery.setAdapter(new CustomListViewAdapter_one(this,
				R.layout.list_item_one, rowItems_one));

		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The position goes into the static overlayNum before effect 24 is requested,
				// since every overlay shares that index.
				overlayNum = position;

				Image_effect(24);

				// The last rendered bitmap is dropped here; Apply_To_Editor rebuilds it when
				// saving.
				if (ImageEffect_one != null && !ImageEffect_one.isRecycled()) {
					ImageEffect_one.recycle();
					ImageEffect_one = null;
					System.gc();
				}
				// Marks that GPUImageFilterTools.overlayBmp may need recycling in onDestroy.
				iseffectApplied = true;
			}
		});

		gallery1.setAdapter(new CustomListViewAdapter(this,R.layout.list_item, rowItems));

		gallery1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				// Each position p from 0 to 23 recycles the last rendered bitmap and calls
				// Image_effect(p). The seek bar is hidden for positions 0, 16, 19 and 23 and shown
				// for all the others.
				if (position == 0) {
					if (ImageEffect_one != null
							&& !ImageEffect_one.isRecycled()) {
						ImageEffect_one.recycle();
						ImageEffect_one = null;
						System.gc();
					}
					progress.setVisibility(View.INVISIBLE);
					Image_effect(0);

				}
				if (position == 1) {

					if (ImageEffect_one != null
							&& !ImageEffect_one.isRecycled()) {
						ImageEffect_one.recycle();
						ImageEffect_one = null;
						System.gc();
					}
					progress.setVisibility(View.VISIBLE);
					Image_effect(1);
				}
				if (position == 2) {

					if (ImageEffect_one != null
							&& !ImageEffect_one.isRecycled()) {
						ImageEffect_one.recycle();
						ImageEffect_one = null;
						System.gc();
					}
					progress.setVisibility(View.VISIBLE);
					Image_effect(2);
				}
				if (position == 3) {

					if (ImageEffect_one != null
							&& !ImageEffect_one.isRecycled()) {
						ImageEffect_one.recycle();
						ImageEffect_one = null;
						System.gc();
					}
					progress.setVisibility(View.VISIBLE);
					Image_effect(3);
				}
				if (position == 4) {

					if (ImageEffect_one != null
							&& !ImageEffect_one.isRecycled()) {
						ImageEffect_one.recycle();
						ImageEffect_one = null;
						System.gc();
					}
					progress.setVisibility(View.VISIBLE);
					Image_effect(4);
				}
				if (position == 5) {

					if (ImageEffect_one != null
							&& !ImageEffect_one.isRecycled()) {
						ImageEffect_one.recycle();
						ImageEffect_one = null;
						System.gc();
					}
					progress.setVisibility(View.VISIBLE);
					Image_effect(5);
				}

				if (position == 6) {
					if (ImageEffect_one != null
							&& !ImageEffect_one.isRecycled()) {
						ImageEffect_one.recycle();
						ImageEffect_one = null;
						System.gc();
					}
					progress.setVisibility(View.VISIBLE);
					Image_effect(6);

				}
				if (position == 7) {

					if (ImageEffect_one != null
							&& !ImageEffect_one.isRecycled()) {
						ImageEffect_one.recycle();
						ImageEffect_one = null;
						System.gc();
					}
					progress.setVisibility(View.VISIBLE);
					Image_effect(7);
				}
				if (position == 8) {

					if (ImageEffect_one != null
							&& !ImageEffect_one.isRecycled()) {
						ImageEffect_one.recycle();
						ImageEffect_one = null;
						System.gc();
					}
					progress.setVisibility(View.VISIBLE);
					Image_effect(8);
				}

				if (position == 9) {
					if (ImageEffect_one != null
							&& !ImageEffect_one.isRecycled()) {
						ImageEffect_one.recycle();
						ImageEffect_one = null;
						System.gc();
					}
					progress.setVisibility(View.VISIBLE);
					Image_effect(9);

				}
				if (position == 10) {
					if (ImageEffect_one != null
							&& !ImageEffect_one.isRecycled()) {
						ImageEffect_one.recycle();
						ImageEffect_one = null;
						System.gc();
					}
					progress.setVisibility(View.VISIBLE);
					Image_effect(10);

				}
				if (position == 11) {
					if (ImageEffect_one != null
							&& !ImageEffect_one.isRecycled()) {
						ImageEffect_one.recycle();
						ImageEffect_one = null;
						System.gc();
					}
					progress.setVisibility(View.VISIBLE);
					Image_effect(11);

				}
				if (position == 12) {
					if (ImageEffect_one != null
							&& !ImageEffect_one.isRecycled()) {
						ImageEffect_one.recycle();
						ImageEffect_one = null;
						System.gc();
					}
					progress.setVisibility(View.VISIBLE);
					Image_effect(12);

				}
				if (position == 13) {
					if (ImageEffect_one != null
							&& !ImageEffect_one.isRecycled()) {
						ImageEffect_one.recycle();
						ImageEffect_one = null;
						System.gc();
					}
					progress.setVisibility(View.VISIBLE);
					Image_effect(13);

				}
				if (position == 14) {
					if (ImageEffect_one != null
							&& !ImageEffect_one.isRecycled()) {
						ImageEffect_one.recycle();
						ImageEffect_one = null;
						System.gc();
					}
					progress.setVisibility(View.VISIBLE);
					Image_effect(14);

				}
				if (position == 15) {
					if (ImageEffect_one != null
							&& !ImageEffect_one.isRecycled()) {
						ImageEffect_one.recycle();
						ImageEffect_one = null;
						System.gc();
					}
					progress.setVisibility(View.VISIBLE);
					Image_effect(15);

				}

				if (position == 16) {
					if (ImageEffect_one != null
							&& !ImageEffect_one.isRecycled()) {
						ImageEffect_one.recycle();
						ImageEffect_one = null;
						System.gc();
					}
					progress.setVisibility(View.INVISIBLE);
					Image_effect(16);

				}
				if (position == 17) {
					if (ImageEffect_one != null
							&& !ImageEffect_one.isRecycled()) {
						ImageEffect_one.recycle();
						ImageEffect_one = null;
						System.gc();
					}
					progress.setVisibility(View.VISIBLE);
					Image_effect(17);

				}

				if (position == 18) {
					if (ImageEffect_one != null
							&& !ImageEffect_one.isRecycled()) {
						ImageEffect_one.recycle();
						ImageEffect_one = null;
						System.gc();
					}
					progress.setVisibility(View.VISIBLE);
					Image_effect(18);

				}
				if (position == 19) {
					if (ImageEffect_one != null
							&& !ImageEffect_one.isRecycled()) {
						ImageEffect_one.recycle();
						ImageEffect_one = null;
						System.gc();
					}
					progress.setVisibility(View.INVISIBLE);
					Image_effect(19);

				}

				if (position == 20) {
					if (ImageEffect_one != null
							&& !ImageEffect_one.isRecycled()) {
						ImageEffect_one.recycle();
						ImageEffect_one = null;
						System.gc();
					}
					progress.setVisibility(View.VISIBLE);
					Image_effect(20);

				}
				if (position == 21) {
					if (ImageEffect_one != null
							&& !ImageEffect_one.isRecycled()) {
						ImageEffect_one.recycle();
						ImageEffect_one = null;
						System.gc();
					}
					progress.setVisibility(View.VISIBLE);
					Image_effect(21);

				}

				if (position == 22) {
					if (ImageEffect_one != null
							&& !ImageEffect_one.isRecycled()) {
						ImageEffect_one.recycle();
						ImageEffect_one = null;
						System.gc();
					}
					progress.setVisibility(View.VISIBLE);
					Image_effect(22);

				}

				if (position == 23) {
					if (ImageEffect_one != null
							&& !ImageEffect_one.isRecycled()) {
						ImageEffect_one.recycle();
						ImageEffect_one = null;
						System.gc();
					}
					progress.setVisibility(View.INVISIBLE);
					Image_effect(23);

				}

			}

		});

	}

	@Override
	protected void onDestroy() {
		// Frees every bitmap this screen holds; each one is checked for null and for prior
		// recycling, so nothing is recycled twice.
		super.onDestroy();

		if (ImageEffect_one != null && !ImageEffect_one.isRecycled()) {
			ImageEffect_one.recycle();
			ImageEffect_one = null;
			System.gc();
		}


		if (original != null && !original.isRecycled()) {
			original.recycle();
			original = null;
			System.gc();
		}

		if (resizeimage != null && !resizeimage.isRecycled()) {
			resizeimage.recycle();
			resizeimage = null;
			System.gc();
		}

		if (thumbnailimages != null && !thumbnailimages.isRecycled()) {
			thumbnailimages.recycle();
			thumbnailimages = null;
			System.gc();
		}

		Bitmap bitmap;

		// Thumbnails are recycled but left in the list, so galleryThumbNailImages holds recycled
		// bitmaps afterwards.
		for (int i = 0; i < galleryThumbNailImages.size(); i++) {
			bitmap = galleryThumbNailImages.get(i);
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
				System.gc();
			}
		}

		// The shared overlay bitmap is only recycled if an overlay was picked on this screen.
		if(iseffectApplied){
			if(GPUImageFilterTools.overlayBmp!=null && !GPUImageFilterTools.overlayBmp.isRecycled()){
				GPUImageFilterTools.overlayBmp.recycle();
				GPUImageFilterTools.overlayBmp=null;
				System.gc();
			}
		}

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Before any filter is chosen there is no adjuster, but a render is still requested.
		if (mFilterAdjuster != null) {
			mFilterAdjuster.adjust(progress);
		}

		mGPUImage.requestRender();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * Effects gallery adapter whose views are empty 80 by 80 framed cells, one per thumbnail;
	 * onCreate replaces it with CustomListViewAdapter.
	 */
	class Emageeffects extends BaseAdapter {

		private Context context;

		int imageBackground;

		public Emageeffects(Context context) {

			this.context = context;
			// The item background comes from the Gallery1 styleable, falling back to 1 when unset,
			// and the array is recycled right after reading.
			TypedArray typArray = obtainStyledAttributes(R.styleable.Gallery1);
			imageBackground = typArray.getResourceId(R.styleable.Gallery1_android_galleryItemBackground, 1);
			typArray.recycle();

		}

		@Override
		public int getCount() {

			return galleryThumbNailImages.size();
		}

		@Override
		public Object getItem(int position) {

			return position;

		}

		@Override
		public long getItemId(int position) {

			return position;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ImageView img = new ImageView(context);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			// A new view is created on every call; convertView is not reused.
			img.setLayoutParams(new Gallery.LayoutParams(80, 80));
			img.setBackgroundResource(imageBackground);
			return img;

		}

	}

	/**
	 * Overlay gallery adapter that shows each overLayImages entry in an 80 by 80 framed cell;
	 * onCreate replaces it with CustomListViewAdapter_one.
	 */
	public class ImageAdapter extends BaseAdapter {

		private Context ctx;

		int imageBackground;

		public ImageAdapter(Context context) {

			ctx = context;
			TypedArray typArray = obtainStyledAttributes(R.styleable.Gallery1);
			imageBackground = typArray.getResourceId(R.styleable.Gallery1_android_galleryItemBackground, 1);
			typArray.recycle();

		}

		@Override
		public int getCount() {

			return overLayImages.length;
		}

		@Override
		public Object getItem(int position) {

			return position;

		}

		@Override
		public long getItemId(int position) {

			return position;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ImageView img = new ImageView(ctx);
			img.setImageResource(overLayImages[position]);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			img.setLayoutParams(new Gallery.LayoutParams(80, 80));
			img.setBackgroundResource(imageBackground);
			return img;

		}

	}

	/**
	 * Installs filter on GPUImage and builds a new FilterAdjuster for it, which the seek bar then
	 * drives. mFilter is cleared at the end, so the mFilter == null test holds on every call. The
	 * class comparison therefore never skips a call, and the same filter type is installed again
	 * each time it is picked.
	 */
	protected void switchFilterTo(final GPUImageFilter filter) {
		if (mFilter == null
				|| (filter != null && !mFilter.getClass().equals(
				filter.getClass()))) {
			mFilter = filter;

			mGPUImage.setFilter(mFilter);

			mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);

		}
		if (mFilter != null) {
			mFilter = null;
			System.gc();
		}

	}

}
