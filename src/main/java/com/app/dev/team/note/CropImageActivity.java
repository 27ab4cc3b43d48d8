/*
 * Shows the image whose URI string arrives as the "URI" extra in a CropImageView and lets the user
 * crop it. onCreate opens the content stream, decodes it to a bitmap and closes the stream. The
 * crop button replaces the shown bitmap with the cropped one, so each further tap crops the
 * previous result. The cropped bitmap stays on screen; nothing here stores or returns it.
 */
package com.app.dev.team.note;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.app.dev.team.note.view.cropper.CropImageView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class CropImageActivity extends Activity {

	private static final int GUIDELINES_ON_TOUCH = 1;

	CropImageView cropImageView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_crop);

		Uri myUri = Uri.parse(getIntent().getStringExtra("URI"));
		cropImageView = (CropImageView) findViewById(R.id.CropImageView);
		Button cropButton = (Button) findViewById(R.id.Button_crop);
		InputStream imageStream = null;
		try {
			// If the URI cannot be opened, imageStream stays null and the decode below is given
			// null.
			imageStream = getContentResolver().openInputStream(myUri);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		Bitmap yourSelectedImage = BitmapFactory.decodeStream(imageStream);
		try {
			if (imageStream != null) imageStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		cropImageView.setImageBitmap(yourSelectedImage);

		cropButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bitmap croppedImage = cropImageView.getCroppedImage();
				cropImageView.setImageBitmap(croppedImage);
			}
		});

	}


}
