/*
 * openGallery or openCamera starts the system picker or camera. onActivityResult then decodes the
 * result, fits it to the display, writes it as a PNG to the cache and starts ImageViewShow with
 * that path. capturedFile carries the camera's target file from openCamera to the result.
 */
package com.evnonex.instaphotofx;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The launcher: picks a photo from the gallery or takes one with the camera, scales it to fit the
 * screen and opens the editor on it.
 */
public class SecondScreen extends Activity {

	/** True while the editor shows a camera capture, which the editor deletes on Back. */
	public static boolean imageCapture = false;

	/**
	 * onActivityResult tells the two flows apart only by these request codes.
	 */
	private static final int PICK_IMAGE = 1, CAPTURE_IMAGE = 2;

	private File capturedFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);
	}

	public void openGallery(View view) {
		Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
		pick.setType("image/*");
		startActivityForResult(pick, PICK_IMAGE);
	}

	public void openCamera(View view) {
		File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		folder.mkdirs();
		// The millisecond timestamp gives each capture its own name in the public Pictures folder.
		capturedFile = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
		Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT the camera writes the full photo to that file, so the result is read
		// from capturedFile, not from the returned intent.
		capture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(capturedFile));
		startActivityForResult(capture, CAPTURE_IMAGE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or capture leaves the user here.
		if (resultCode != RESULT_OK) {
			return;
		}
		// Set before decoding, so a gallery pick after a capture resets it to false.
		imageCapture = requestCode == CAPTURE_IMAGE;
		try {
			Bitmap photo;
			if (imageCapture) {
				photo = BitmapFactory.decodeFile(capturedFile.getPath());
			} else {
				InputStream in = getContentResolver().openInputStream(data.getData());
				photo = BitmapFactory.decodeStream(in);
				in.close();
			}
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			// The smaller ratio fits both sides and keeps the aspect. A 1000x600 photo on a
			// 480x800 display gives min(0.48, 1.33) = 0.48, so 480x288. Smaller photos are scaled
			// up.
			float scale = Math.min(metrics.widthPixels / (float) photo.getWidth(),
					metrics.heightPixels / (float) photo.getHeight());
			Bitmap fitted = ImageViewShow.getResizedBitmap(photo, Math.round(photo.getWidth() * scale),
					Math.round(photo.getHeight() * scale));

			// One fixed cache file, overwritten by each result.
			File cropped = new File(getCacheDir(), "cropedImage.png");
			FileOutputStream out = new FileOutputStream(cropped);
			fitted.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();

			Intent editor = new Intent(this, ImageViewShow.class);
			editor.putExtra("cropedImagePath", cropped.getPath());
			if (imageCapture) {
				editor.putExtra("imageCaptured", capturedFile.getPath());
			}
			startActivity(editor);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
