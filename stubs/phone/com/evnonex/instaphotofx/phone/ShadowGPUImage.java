// Stand-in for the phone's GPU, which Robolectric lacks: a Robolectric shadow of GPUImage's two render
// calls that hands the image back unfiltered, a new bitmap each time as the GPU does.
package com.evnonex.instaphotofx.phone;

import android.graphics.Bitmap;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GPUImage.class)
public class ShadowGPUImage {

	@Implementation
	protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
		return bitmap.copy(bitmap.getConfig(), true);
	}

	@Implementation
	protected static void getBitmapForMultipleFilters(Bitmap bitmap, List<GPUImageFilter> filters,
			GPUImage.ResponseListener<Bitmap> listener) {
		for (int i = 0; i < filters.size(); i++) {
			listener.response(bitmap.copy(bitmap.getConfig(), true));
		}
	}
}
