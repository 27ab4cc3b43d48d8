/*
 * Builds a 200x100 PNG whose pixels encode their own coordinates (red is x, green is y, blue is 7)
 * and opens the crop screen on it. Reading the size and top-left pixel of each cropped bitmap then
 * shows exactly where the crop window sits in source pixels. It checks the starting window, the
 * window after the crop button is pressed, and the window after its bottom-right corner is dragged
 * inward.
 */
package com.app.dev.team.note;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;

import com.app.dev.team.note.view.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageActivityTest {

	/**
	 * Pixel (0,0) of the crop equals source pixel (x, y), so x and y are the crop's left and top
	 * edges in source pixels.
	 */
	static void assertCrop(Bitmap b, int w, int h, int x, int y) {
		assertEquals(w, b.getWidth());
		assertEquals(h, b.getHeight());
		assertEquals(Color.rgb(x, y, 7), b.getPixel(0, 0));
	}

	/** Crop shows the part under the inset window; dragging its corner resizes it. */
	@Test
	public void cropAndDragCorner() throws IOException {
		Bitmap src = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		// Both coordinates stay below 256, so each fits a colour channel unchanged.
		for (int x = 0; x < 200; x++) {
			for (int y = 0; y < 100; y++) {
				src.setPixel(x, y, Color.rgb(x, y, 7));
			}
		}
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "c.png");
		try (FileOutputStream o = new FileOutputStream(f)) {
			src.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		CropImageActivity a = Robolectric.buildActivity(CropImageActivity.class,
				new Intent().putExtra("URI", Uri.fromFile(f).toString())).setup().get();
		TestUtil.idle();
		CropImageView v = a.findViewById(R.id.CropImageView);
		// The starting window is inset 10% on each side: 20 = 200 × 0.1 and 160 = 200 − 2 × 20;
		// likewise 10 and 80 for the height.
		assertCrop(v.getCroppedImage(), 160, 80, 20, 10);
		a.findViewById(R.id.Button_crop).performClick();
		// Cropping again insets 10% of the first crop: 128 = 160 × 0.8 and 36 = 20 + 16.
		assertCrop(v.getCroppedImage(), 128, 64, 36, 18);
		// The touch points take the 160x80 first crop as drawn at twice its size, 320x160, centred
		// vertically with a gap t above it. The window then spans 32..288 by 16..144 in view
		// pixels, so (288, t+144) is its bottom-right corner.
		float t = (v.getHeight() - 160) / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 288, t + 144, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 240, t + 120, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 240, t + 120, 0));
		// Dragging to (240, t+120) leaves a 208x104 view window, which is 104x52 image pixels. The
		// top-left corner does not move, so it still reads (36,18).
		assertCrop(v.getCroppedImage(), 104, 52, 36, 18);
	}
}
