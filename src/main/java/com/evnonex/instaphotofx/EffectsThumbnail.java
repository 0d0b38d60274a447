/*
 * Builds one filter per effect title, then renders the thumbnail through each filter and appends
 * the results to the caller's list.
 */
package com.evnonex.instaphotofx;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Renders the effects gallery: one thumbnail per effect, in ImageViewShow.titles order.
 */
public class EffectsThumbnail {

	public static void createGalleryImageList(Bitmap thumbnail, GPUImageFilter filter, final ArrayList<Bitmap> list) {
		final List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>();
		// The context is null here, and only the overlay branch of createFilter reads it, so
		// titles must not exceed the 24 effect indices.
		for (int i = 0; i < ImageViewShow.titles.length; i++) {
			// The listener runs inside Applyeffects, so filters is filled in index order before
			// any rendering starts.
			GPUImageFilterTools.Applyeffects(i, null, new GPUImageFilterTools.OnGpuImageFilterChosenListener() {
				@Override
				public void onGpuImageFilterChosenListener(GPUImageFilter chosen) {
					filters.add(chosen);
				}
			});
		}
		GPUImage.getBitmapForMultipleFilters(thumbnail, filters, new GPUImage.ResponseListener<Bitmap>() {
			@Override
			public void response(Bitmap item) {
				list.add(item);
			}
		});
	}
}
