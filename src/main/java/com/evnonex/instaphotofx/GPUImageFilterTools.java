/*
 * Builds the editor's GPUImage filters from an effect index and maps a 0-100 seek-bar value onto
 * each filter's main parameter. Applyeffects creates the filter through createFilter and hands it
 * to the caller's listener at once. FilterAdjuster then wraps the installed filter and, on each
 * seek-bar change, picks the parameter to set by the filter's class. Index 24, and any other index
 * outside 0-23, decodes an overlay drawable, keeps it in the shared overlayBmp and returns an
 * overlay blend of it.
 */
package com.evnonex.instaphotofx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3TextureSamplingFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * The editor's effects. Index i (0-23) is the filter that ImageViewShow.titles[i] names; index 24 is
 * the overlay, a blend with overlay ImageViewShow.overlayNum.
 */
public class GPUImageFilterTools {

	/** The overlay image of the last overlay blend. */
	public static Bitmap overlayBmp;

	/**
	 * Receives the built filter. Applyeffects calls it synchronously, once per call.
	 */
	public interface OnGpuImageFilterChosenListener {
		void onGpuImageFilterChosenListener(GPUImageFilter filter);
	}

	/** The context is read for the overlay alone and must then be the ImageViewShow that holds overLayImages. */
	public static void Applyeffects(int effectIndex, Context context, OnGpuImageFilterChosenListener listener) {
		listener.onGpuImageFilterChosenListener(createFilter(effectIndex, context));
	}

	/**
	 * Every case constructs a new filter, so tuning one effect never changes a filter built
	 * earlier.
	 */
	private static GPUImageFilter createFilter(int effectIndex, Context context) {
		switch (effectIndex) {
		case 0:
			return new GPUImageGrayscaleFilter();
		case 1:
			return new GPUImageHueFilter();
		case 2:
			// Starting values are not the adjuster's midpoints: brightness 0.3 is where percentage
			// 65 lands on -1..1.
			return new GPUImageBrightnessFilter(0.3f);
		case 3:
			return new GPUImageSaturationFilter(2f);
		case 4:
			return new GPUImageContrastFilter(2f);
		case 5:
		case 6:
		case 7:
			// Indices 5, 6 and 7 give channels 0, 1 and 2, the red, green and blue filters.
			return new ChannelFilter(effectIndex - 5);
		case 8:
			return new GPUImageEmbossFilter();
		case 9:
			return new GPUImageSharpenFilter(2f);
		case 10:
			return new GPUImagePosterizeFilter();
		case 11:
			return new GPUImageWhiteBalanceFilter(3000f, 0f);
		case 12:
			return new GPUImageExposureFilter(1f);
		case 13:
			return new GPUImageHighlightShadowFilter(0.5f, 1f);
		case 14:
			return new GPUImageMonochromeFilter();
		case 15:
			return new GPUImageVignetteFilter();
		case 16:
			GPUImageToneCurveFilter tone = new GPUImageToneCurveFilter();
			// The four control points form an S-curve: quarter tones drop from 0.25 to 0.15 and
			// three-quarter tones rise from 0.75 to 0.85. This adds contrast while black and white
			// stay fixed.
			tone.setRgbCompositeControlPoints(new PointF[] { new PointF(0f, 0f), new PointF(0.25f, 0.15f),
					new PointF(0.75f, 0.85f), new PointF(1f, 1f) });
			return tone;
		case 17:
			return new GPUImageSepiaToneFilter();
		case 18:
			return new GPUImageGammaFilter(2f);
		case 19:
			return new GPUImageColorInvertFilter();
		case 20:
			GPUImagePixelationFilter pixel = new GPUImagePixelationFilter();
			pixel.setPixel(10f);
			return pixel;
		case 21:
			// A sharpening kernel: the centre weight 5 minus the four neighbours' 1 each sums to
			// 1, so flat areas keep their brightness.
			return new GPUImage3x3ConvolutionFilter(new float[] { 0f, -1f, 0f, -1f, 5f, -1f, 0f, -1f, 0f });
		case 22:
			return new GPUImageSobelEdgeDetectionFilter();
		case 23:
			// Filters run in list order: contrast 1.5, then sepia, then vignette. FilterAdjuster
			// has no branch for this group, so the seek bar leaves it as built.
			List<GPUImageFilter> group = new ArrayList<GPUImageFilter>();
			group.add(new GPUImageContrastFilter(1.5f));
			group.add(new GPUImageSepiaToneFilter());
			group.add(new GPUImageVignetteFilter());
			return new GPUImageFilterGroup(group);
		default:
			// Every index outside 0-23 lands here. The context must be an ImageViewShow, because
			// it is cast and its overLayImages is read at the static overlayNum. overlayBmp is
			// replaced on each overlay call.
			overlayBmp = BitmapFactory.decodeResource(context.getResources(),
					((ImageViewShow) context).overLayImages[ImageViewShow.overlayNum]);
			GPUImageOverlayBlendFilter blend = new GPUImageOverlayBlendFilter();
			blend.setBitmap(overlayBmp);
			return blend;
		}
	}

	/** Red, Green and Blue: an RGB filter that lifts one channel, the one its seek bar tunes. */
	static class ChannelFilter extends GPUImageRGBFilter {

		/**
		 * 0, 1 or 2; setLevel treats any value but 0 and 1 as blue.
		 */
		final int channel;

		ChannelFilter(int channel) {
			// Lifts only the chosen channel to 1.5 and leaves the other two at 1, so channel 1
			// gives (1, 1.5, 1).
			super(channel == 0 ? 1.5f : 1f, channel == 1 ? 1.5f : 1f, channel == 2 ? 1.5f : 1f);
			this.channel = channel;
		}

		/**
		 * Sets just this filter's channel, so a green filter at level 2 keeps red and blue at 1.
		 */
		void setLevel(float level) {
			if (channel == 0) {
				setRed(level);
			} else if (channel == 1) {
				setGreen(level);
			} else {
				setBlue(level);
			}
		}
	}

	/**
	 * Holds one filter for its lifetime; adjust only ever changes that filter.
	 */
	public static class FilterAdjuster {

		private final GPUImageFilter filter;

		public FilterAdjuster(GPUImageFilter filter) {
			this.filter = filter;
		}

		/** Sets the filter's main parameter from percentage (0-100); a filter without one stays as it is. */
		public void adjust(int percentage) {
			// The first matching class wins, so the order matters. Emboss is tested before the 3x3
			// texture-sampling branch, which in the library also covers emboss and index 21's
			// convolution. As a result emboss gets an intensity while the convolution gets a line
			// size. Grayscale, tone curve, colour invert, the index-23 group and the overlay blend
			// match no branch and stay unchanged.
			if (filter instanceof GPUImageHueFilter) {
				((GPUImageHueFilter) filter).setHue(range(percentage, 0f, 360f));
			} else if (filter instanceof GPUImageBrightnessFilter) {
				((GPUImageBrightnessFilter) filter).setBrightness(range(percentage, -1f, 1f));
			} else if (filter instanceof GPUImageSaturationFilter) {
				((GPUImageSaturationFilter) filter).setSaturation(range(percentage, 0f, 2f));
			} else if (filter instanceof GPUImageContrastFilter) {
				((GPUImageContrastFilter) filter).setContrast(range(percentage, 0f, 2f));
			} else if (filter instanceof ChannelFilter) {
				((ChannelFilter) filter).setLevel(range(percentage, 0f, 2f));
			} else if (filter instanceof GPUImageEmbossFilter) {
				((GPUImageEmbossFilter) filter).setIntensity(range(percentage, 0f, 4f));
			} else if (filter instanceof GPUImageSharpenFilter) {
				((GPUImageSharpenFilter) filter).setSharpness(range(percentage, -4f, 4f));
			} else if (filter instanceof GPUImagePosterizeFilter) {
				((GPUImagePosterizeFilter) filter).setColorLevels((int) range(percentage, 1f, 50f));
			} else if (filter instanceof GPUImageWhiteBalanceFilter) {
				((GPUImageWhiteBalanceFilter) filter).setTemperature(range(percentage, 2000f, 8000f));
			} else if (filter instanceof GPUImageExposureFilter) {
				((GPUImageExposureFilter) filter).setExposure(range(percentage, -2f, 2f));
			} else if (filter instanceof GPUImageHighlightShadowFilter) {
				((GPUImageHighlightShadowFilter) filter).setShadows(range(percentage, 0f, 1f));
			} else if (filter instanceof GPUImageMonochromeFilter) {
				((GPUImageMonochromeFilter) filter).setIntensity(range(percentage, 0f, 1f));
			} else if (filter instanceof GPUImageVignetteFilter) {
				((GPUImageVignetteFilter) filter).setVignetteStart(range(percentage, 0f, 0.75f));
			} else if (filter instanceof GPUImageSepiaToneFilter) {
				((GPUImageSepiaToneFilter) filter).setIntensity(range(percentage, 0f, 2f));
			} else if (filter instanceof GPUImageGammaFilter) {
				((GPUImageGammaFilter) filter).setGamma(range(percentage, 0f, 3f));
			} else if (filter instanceof GPUImagePixelationFilter) {
				((GPUImagePixelationFilter) filter).setPixel(range(percentage, 1f, 100f));
			} else if (filter instanceof GPUImage3x3TextureSamplingFilter) {
				((GPUImage3x3TextureSamplingFilter) filter).setLineSize(range(percentage, 0f, 5f));
			} else if (filter instanceof GPUImageSobelEdgeDetectionFilter) {
				((GPUImageSobelEdgeDetectionFilter) filter).setLineSize(range(percentage, 0f, 5f));
			}
		}

		/**
		 * A linear map with no clamping: percentage 25 on hue 0..360 gives 90, 50 on brightness
		 * -1..1 gives 0, and 150 on brightness would give 2. Posterize truncates the result, so
		 * 100 gives 50 levels and 0 gives 1.
		 */
		private static float range(int percentage, float start, float end) {
			return start + (end - start) * percentage / 100f;
		}
	}
}
