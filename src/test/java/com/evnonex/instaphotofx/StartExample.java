/*
 * Drives SecondScreen through Robolectric's shadow: the started pick intent is answered with
 * RESULT_OK and a file URI. The editor is then built from the very intent SecondScreen starts, so
 * it reads the scaled copy that SecondScreen wrote.
 */
package com.evnonex.instaphotofx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.Adapter;
import android.widget.Gallery;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start example of the README (the suite does not run it): it does the phone's part alone. It
 * launches SecondScreen, answers its gallery pick with the photo named by -Dphoto and prints what
 * the editor then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() {
		SecondScreen start = Robolectric.setupActivity(SecondScreen.class);
		start.findViewById(R.id.gallery_but).performClick();
		Intent pick = shadowOf(start).getNextStartedActivity();
		// Without -Dphoto, getProperty returns null and the File constructor throws a
		// NullPointerException.
		Uri photo = Uri.fromFile(new File(System.getProperty("photo")));
		shadowOf(start).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));

		Intent open = shadowOf(start).getNextStartedActivity();
		ImageViewShow editor = Robolectric.buildActivity(ImageViewShow.class, open).setup().get();
		// Decodes the cached PNG that SecondScreen wrote; its size is the photo fitted to
		// Robolectric's display.
		Bitmap shown = BitmapFactory.decodeFile(open.getStringExtra("cropedImagePath"));
		System.out.println("Editor opened on " + photo.getPath() + ", shown at " + shown.getWidth() + "x"
				+ shown.getHeight());
		Adapter effects = ((Gallery) editor.findViewById(R.id.Gallery02)).getAdapter();
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < effects.getCount(); i++) {
			// The effects adapter holds RowItem objects, so each title is read straight from the
			// row.
			titles.append(' ').append(((RowItem) effects.getItem(i)).title);
		}
		System.out.println("Effects gallery: " + effects.getCount() + " thumbnails:" + titles);
		System.out.println("Overlay gallery: "
				+ ((Gallery) editor.findViewById(R.id.Gallery01)).getAdapter().getCount() + " thumbnails");
		// A VISIBLE overlay layout means the editor opened on overlays; anything else is reported
		// as the effects gallery.
		boolean overlays = editor.findViewById(R.id.gallery_one_layout01).getVisibility() == View.VISIBLE;
		System.out.println("Visible: the " + (overlays ? "overlay" : "effects") + " gallery");
	}
}
