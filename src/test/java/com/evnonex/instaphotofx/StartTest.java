/*
 * Checks the launcher flow under Robolectric. A gallery pick and a camera capture are answered
 * through the activity shadow, and the editor is then built from the intent SecondScreen started.
 * writePhoto makes the blank JPEGs that both these tests and EditorTest open.
 */
package com.evnonex.instaphotofx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Gallery;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Creates a blank ARGB_8888 bitmap of the given size and writes it as JPEG at quality 90.
	 */
	static void writePhoto(File file, int width, int height) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}

	@Test
	public void galleryPickOpensTheEditorOnTheScaledPhoto() throws IOException {
		SecondScreen start = Robolectric.setupActivity(SecondScreen.class);
		start.findViewById(R.id.gallery_but).performClick();
		// The pick intent SecondScreen started is read back so that the result can be answered on
		// it.
		Intent pick = shadowOf(start).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());

		File photo = File.createTempFile("photo", ".jpg");
		writePhoto(photo, 1000, 600);
		shadowOf(start).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

		Intent open = shadowOf(start).getNextStartedActivity();
		ImageViewShow editor = Robolectric.buildActivity(ImageViewShow.class, open).setup().get();
		Bitmap shown = BitmapFactory.decodeFile(open.getStringExtra("cropedImagePath"));
		// Checks that the fit kept the aspect ratio: width times 600 must equal height times 1000,
		// within one width unit for rounding. For example, 480x288 gives 288000 on both sides.
		assertEquals(shown.getWidth() * 600, shown.getHeight() * 1000, shown.getWidth());
		// The 24 effect thumbnails match the 24 titles, and the overlay gallery holds 25.
		assertEquals(24, ((Gallery) editor.findViewById(R.id.Gallery02)).getAdapter().getCount());
		assertEquals(25, ((Gallery) editor.findViewById(R.id.Gallery01)).getAdapter().getCount());
	}

	@Test
	public void cancelledPickStaysOnTheStartScreen() {
		SecondScreen start = Robolectric.setupActivity(SecondScreen.class);
		start.findViewById(R.id.gallery_but).performClick();
		shadowOf(start).receiveResult(shadowOf(start).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		// No activity starts after a cancel, and the start screen stays open.
		assertNull(shadowOf(start).getNextStartedActivity());
		assertFalse(start.isFinishing());
	}

	@Test
	public void cameraCaptureOpensTheEditorAndBackDeletesIt() throws IOException {
		SecondScreen start = Robolectric.setupActivity(SecondScreen.class);
		start.findViewById(R.id.camera_but).performClick();
		Intent capture = shadowOf(start).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The test fills the camera's EXTRA_OUTPUT file itself, as the camera would.
		File captured = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		writePhoto(captured, 800, 1200);
		// The data is null, as a camera writing to EXTRA_OUTPUT may return, so SecondScreen must
		// read the file instead.
		shadowOf(start).receiveResult(capture, Activity.RESULT_OK, null);

		Intent open = shadowOf(start).getNextStartedActivity();
		// Only captures carry imageCaptured, the path the editor deletes on Back.
		assertEquals(captured.getPath(), open.getStringExtra("imageCaptured"));
		ImageViewShow editor = Robolectric.buildActivity(ImageViewShow.class, open).setup().get();
		editor.onBackPressed();
		assertFalse(captured.exists());
		assertTrue(editor.isFinishing());
		// Back must also reset SecondScreen.imageCapture, static state that outlives the editor.
		assertFalse(SecondScreen.imageCapture);
	}

	@Test
	public void getResizedBitmapGivesExactlyTheSizeAsked() {
		Bitmap wide = ImageViewShow.getResizedBitmap(Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888), 200, 120);
		assertEquals(200, wide.getWidth());
		assertEquals(120, wide.getHeight());
		// getResizedBitmap ignores the aspect ratio: a 300x300 square becomes 100x50.
		Bitmap square = ImageViewShow.getResizedBitmap(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888), 100, 50);
		assertEquals(100, square.getWidth());
		assertEquals(50, square.getHeight());
	}
}
