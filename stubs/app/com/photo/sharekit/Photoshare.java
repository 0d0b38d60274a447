// Stand-in for the share screen of a separate library (com.photo.sharekit, not served): shows the
// photo given as the intent's data and shares it through the system chooser.
package com.photo.sharekit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class Photoshare extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		final Uri uri = getIntent().getData();
		ImageView photo = new ImageView(this);
		if (uri != null) {
			photo.setImageBitmap(BitmapFactory.decodeFile(uri.getPath()));
		}
		layout.addView(photo, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		Button share = new Button(this);
		share.setId(android.R.id.button1);
		share.setText("Share");
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent send = new Intent(Intent.ACTION_SEND);
				send.setType("image/jpeg");
				send.putExtra(Intent.EXTRA_STREAM, uri);
				startActivity(Intent.createChooser(send, "Share"));
			}
		});
		layout.addView(share);
		setContentView(layout);
	}
}
