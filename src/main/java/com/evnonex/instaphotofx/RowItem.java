package com.evnonex.instaphotofx;

import android.graphics.Bitmap;

/**
 * One effect thumbnail of the effects gallery and its title.
 */
public class RowItem {

	final Bitmap image;
	final String title;

	public RowItem(Bitmap image, String title) {
		this.image = image;
		this.title = title;
	}
}
