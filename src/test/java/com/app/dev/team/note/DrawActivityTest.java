/*
 * Drives the drawing editor with synthetic touch strokes and button clicks, then renders the paint
 * view into a bitmap and checks single pixels to learn which strokes, colours and widths were
 * drawn. It also saves a drawing through the name dialog, reopens it as a background, and replaces
 * that background from faked gallery picks given as a file URI and as a content URI.
 */
package com.app.dev.team.note;

import static android.graphics.Color.BLACK;
import static com.app.dev.team.note.TestUtil.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.*;
import android.widget.*;

import com.app.dev.team.note.colorpicker.Utils;
import com.app.dev.team.note.colorpicker.calendarstock.ColorPickerSwatch;
import com.app.dev.team.note.model.Item;

import java.io.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawActivityTest {

	/**
	 * Sends down, one move at the midpoint, then up. Equal start and end points make a tap.
	 */
	static void touch(View v, float x1, float y1, float x2, float y2) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x2, y2, 0));
	}

	/**
	 * A horizontal stroke from x 60 to 260, so x 160 always lies on it.
	 */
	static void line(View v, float y) {
		touch(v, 60, y, 260, y);
	}

	/**
	 * A new ARGB_8888 bitmap starts fully transparent, so any pixel left undrawn reads 0.
	 */
	static Bitmap shot(View v) {
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b;
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/**
	 * decodeStream returns null for data that is not an image, so callers can assert on the
	 * result.
	 */
	static Bitmap read(String path) throws IOException {
		try (InputStream in = new FileInputStream(path)) {
			return BitmapFactory.decodeStream(in);
		}
	}

	/** Strokes, undo, thicker/thinner, show/hide the tool panel. */
	@Test
	public void strokesUndoWidthAndPanel() {
		DrawActivity d = addNote(2, DrawActivity.class);
		View p = d.findViewById(R.id.paintView), c = d.findViewById(R.id.controller);
		line(p, 100);
		line(p, 150);
		// Undo removes the stroke at y 150, which is why that pixel is 0 below.
		click(d, R.id.undoButton);
		click(d, R.id.strokeWidthPlusButton);
		line(p, 250);
		click(d, R.id.strokeWidthMinusButton);
		line(p, 350);
		Bitmap b = shot(p);
		assertEquals(BLACK, b.getPixel(160, 100));
		assertEquals(0, b.getPixel(160, 150));
		// At the default width the stroke does not reach 2 px from its centre line. The thicker
		// stroke at 250 does reach 252, and after the minus button the stroke at 350 is back to
		// the default width.
		assertEquals(0, b.getPixel(160, 102));
		assertEquals(BLACK, b.getPixel(160, 252));
		assertEquals(0, b.getPixel(160, 352));
		assertEquals(BLACK, b.getPixel(160, 350));
		click(d, R.id.btnShowTool);
		assertEquals(View.GONE, c.getVisibility());
		click(d, R.id.btnShowTool);
		assertEquals(View.VISIBLE, c.getVisibility());
	}

	/** The picked colour strokes next; the text tool writes there in it, no dot. */
	@Test
	public void pickedColourAndTextTool() {
		DrawActivity d = addNote(2, DrawActivity.class);
		View p = d.findViewById(R.id.paintView);
		click(d, R.id.changeColorButton);
		idle();
		// The colour picker is a platform DialogFragment kept under the tag "cal".
		DialogFragment f = (DialogFragment) d.getFragmentManager().findFragmentByTag("cal");
		// The swatches share one parent; child 2 is the third swatch, whose colour is entry 2 of
		// colorChoice.
		View s = find(f.getDialog().getWindow().getDecorView(), ColorPickerSwatch.class);
		((ViewGroup) s.getParent()).getChildAt(2).performClick();
		idle();
		assertNull(d.getFragmentManager().findFragmentByTag("cal"));
		int red = Utils.ColorUtils.colorChoice(d)[2];
		line(p, 60);
		click(d, R.id.btnText);
		// With the text tool on, a tap at (50,150) opens an AlertDialog that asks for the text.
		touch(p, 50, 150, 50, 150);
		AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
		find(a.getWindow().getDecorView(), EditText.class).setText("HI");
		a.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Bitmap b = shot(p);
		assertEquals(red, b.getPixel(160, 60));
		int n = 0;
		// Scans 80x50 pixels around the tap. Nothing may be drawn at or below y 150 (the text sits
		// above the tap point and no dot marks it). More than 30 pixels in the picked red show the
		// text was drawn in that colour.
		for (int x = 40; x < 120; x++) {
			for (int y = 110; y < 160; y++) {
				int px = b.getPixel(x, y);
				assertTrue(y < 150 || px == 0);
				n += px == red ? 1 : 0;
			}
		}
		assertTrue(n > 30);
	}

	/** A gallery whose rows have no DATA column. */
	static class NoData extends ContentProvider {
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[] { "_display_name" });
			c.addRow(new Object[] { "g.png" });
			return c;
		}
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/** Done saves a new note through DialogSave; it reopens as background; gallery (kept over a resume, also without DATA) and done update it. */
	@Test
	public void saveReopenGalleryUpdate() throws IOException {
		DrawActivity d = addNote(2, DrawActivity.class);
		line(d.findViewById(R.id.paintView), 100);
		click(d, R.id.done);
		// Done opens DialogSave; naming it and pressing OK stores a PAINT note with an image file
		// and closes the editor.
		Dialog s = ShadowDialog.getLatestDialog();
		((EditText) s.findViewById(R.id.et_save)).setText("Pic");
		s.findViewById(R.id.tv_OK).performClick();
		assertTrue(d.isFinishing());
		Item it = notes().get(0);
		assertEquals("Pic", it.getName());
		assertEquals("PAINT", it.getTypeNote());
		assertNotNull(read(it.getPathImage()));
		DrawActivity e = openNote(0, DrawActivity.class);
		View fr = e.findViewById(R.id.fr_drawView);
		// The reopened note shows the saved image as its frame background; the earlier stroke is
		// at (160,100).
		assertEquals(BLACK, ((BitmapDrawable) fr.getBackground()).getBitmap().getPixel(160, 100));
		click(e, R.id.btnGallery);
		Intent pick = shadowOf(e).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());
		File png = new File(e.getCacheDir(), "g.png");
		try (OutputStream o = new FileOutputStream(png)) {
			Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		// A file URI result updates the stored note's image path at once, before done is pressed.
		shadowOf(e).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		assertEquals(png.getPath(), notes().get(0).getPathImage());
		// This content URI is served by NoData, with its bytes taken from the registered stream.
		// The stored path becomes the URI's path, "/g.png".
		Uri u = Uri.parse("content://g/g.png");
		ShadowContentResolver.registerProviderInternal("g", new NoData());
		shadowOf(e.getContentResolver()).registerInputStream(u, new FileInputStream(png));
		shadowOf(e).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(u));
		// The resume must keep the picked 30x20 background rather than reload the old one.
		e.onResume();
		Bitmap bg = ((BitmapDrawable) fr.getBackground()).getBitmap();
		assertEquals(30, bg.getWidth());
		assertEquals(20, bg.getHeight());
		assertEquals("/g.png", notes().get(0).getPathImage());
		click(e, R.id.done);
		assertTrue(e.isFinishing());
		String path = notes().get(0).getPathImage();
		// Done writes a new image file, so the path differs from the picked PNG and still decodes.
		assertNotEquals(png.getPath(), path);
		assertNotNull(read(path));
	}
}
