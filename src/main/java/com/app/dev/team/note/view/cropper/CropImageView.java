/*
 * Fits the bitmap inside the view with its aspect ratio kept, and keeps a crop window in the same
 * view coordinates, clamped to the fitted image. reset runs whenever the bitmap or the view size
 * changes: it recomputes the fit and puts the window back, so a crop made before a size change is
 * lost. A touch down picks a corner within 24dp, or else the window interior, and later moves
 * resize or shift the window. getCroppedImage divides window offsets by the fit scale to map them
 * back to bitmap pixels.
 */
package com.app.dev.team.note.view.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted and centred in the view with a crop window over it. Dragging a corner
 * resizes the window, dragging inside it moves it; {@link #getCroppedImage()} returns the
 * bitmap pixels under the window.
 */
public class CropImageView extends View {

	/**
	 * Fraction of the fitted image's width and height left between each image edge and the
	 * starting window, so 0.1 gives a window 80% as wide and as high.
	 */
	private static final float INSET = 0.1f;

	private Bitmap bitmap;
	private final RectF image = new RectF(); // fitted bitmap, view coordinates
	private final RectF window = new RectF();
	/**
	 * View pixels per bitmap pixel. Only reset sets it, and only when a bitmap is present and the
	 * view has a non-zero size.
	 */
	private float scale;
	private final float dp = getResources().getDisplayMetrics().density;
	private final Paint dim = new Paint(), line = new Paint(), bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	// -1: none, 0..3: corner (bit 0 = right, bit 1 = bottom), 4: moving the whole window
	private int drag = -1;
	private float lastX, lastY;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		dim.setColor(0x99000000);
		line.setColor(Color.WHITE);
		line.setStrokeWidth(2 * dp);
	}

	public void setImageBitmap(Bitmap bm) {
		bitmap = bm;
		reset();
	}

	public Bitmap getCroppedImage() {
		// Example: with scale 0.5, image.left 20 and window.left 70, x is 100 bitmap pixels. The
		// clamps keep the region inside the bitmap and at least one pixel wide and high. A bitmap
		// must be set before calling.
		int x = Math.max(0, Math.round((window.left - image.left) / scale));
		int y = Math.max(0, Math.round((window.top - image.top) / scale));
		int w = Math.max(1, Math.min(bitmap.getWidth() - x, Math.round(window.width() / scale)));
		int h = Math.max(1, Math.min(bitmap.getHeight() - y, Math.round(window.height() / scale)));
		return Bitmap.createBitmap(bitmap, x, y, w, h);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		reset();
	}

	/** Fits the bitmap into the view and puts the window back at its initial inset. */
	private void reset() {
		int w = getWidth(), h = getHeight();
		if (bitmap != null && w > 0 && h > 0) {
			int bw = bitmap.getWidth(), bh = bitmap.getHeight();
			// The smaller ratio makes the whole bitmap fit. A 1000x500 bitmap in a 400x400 view
			// gives scale 0.4 and a 400x200 image at top 100.
			scale = Math.min((float) w / bw, (float) h / bh);
			float left = (w - bw * scale) / 2, top = (h - bh * scale) / 2;
			image.set(left, top, left + bw * scale, top + bh * scale);
			window.set(image);
			window.inset(image.width() * INSET, image.height() * INSET);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null) return;
		canvas.drawBitmap(bitmap, null, image, bitmapPaint);
		RectF i = image, c = window;
		canvas.drawRect(i.left, i.top, i.right, c.top, dim);
		canvas.drawRect(i.left, c.bottom, i.right, i.bottom, dim);
		canvas.drawRect(i.left, c.top, c.left, c.bottom, dim);
		canvas.drawRect(c.right, c.top, i.right, c.bottom, dim);
		line.setStyle(Paint.Style.STROKE);
		canvas.drawRect(c, line);
		line.setStyle(Paint.Style.FILL);
		float s = 5 * dp;
		for (int k = 0; k < 4; k++) {
			float x = cornerX(k), y = cornerY(k);
			canvas.drawRect(x - s, y - s, x + s, y + s, line);
		}
	}

	private float cornerX(int k) {
		return (k & 1) != 0 ? window.right : window.left;
	}

	private float cornerY(int k) {
		return (k & 2) != 0 ? window.bottom : window.top;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		float x = e.getX(), y = e.getY();
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			drag = -1;
			// Only corners within 24dp count, and the nearest one wins. Because of the <=, on
			// equal distance the later corner, with the higher k, wins.
			float best = 24 * dp;
			for (int k = 0; k < 4; k++) {
				float d = (float) Math.hypot(x - cornerX(k), y - cornerY(k));
				if (d <= best) {
					best = d;
					drag = k;
				}
			}
			// A touch that misses every corner but lands inside the window moves it. Anything else
			// leaves drag at -1, so the down is not consumed and the view receives no further
			// events of that gesture.
			if (drag < 0 && window.contains(x, y)) drag = 4;
			break;
		case MotionEvent.ACTION_MOVE:
			if (drag == 4) {
				// The shift is clamped so the window stays within the image. If image.right -
				// window.right is 15, a move of 40 shifts by only 15.
				float dx = Math.max(image.left - window.left, Math.min(image.right - window.right, x - lastX));
				float dy = Math.max(image.top - window.top, Math.min(image.bottom - window.bottom, y - lastY));
				window.offset(dx, dy);
			} else if (drag >= 0) {
				// Each dragged edge stays at least 32dp from the opposite edge and inside the
				// image. The bit tests pick right or left and bottom or top.
				float min = 32 * dp;
				if ((drag & 1) != 0) window.right = Math.min(image.right, Math.max(x, window.left + min));
				else window.left = Math.max(image.left, Math.min(x, window.right - min));
				if ((drag & 2) != 0) window.bottom = Math.min(image.bottom, Math.max(y, window.top + min));
				else window.top = Math.max(image.top, Math.min(y, window.bottom - min));
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			drag = -1;
			break;
		}
		// Stored on every event, so the first move after a down is measured from the down point.
		lastX = x;
		lastY = y;
		return drag >= 0;
	}
}
