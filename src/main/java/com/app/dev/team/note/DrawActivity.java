/*
 * Drawing screen for a paint note. A DrawableView sits inside fr_drawView, whose background can be
 * an earlier saved picture or an image picked from the gallery. initUi fills one
 * DrawableViewConfig (black stroke of 2.0, zoom fixed at 1.0, canvas sized to the display) and
 * wires the width, color and undo buttons, which change that shared config. The done button saves
 * a screenshot of fr_drawView as the note's picture, either updating a stored Item by id or
 * building a new one for DialogSave. The text-tool choice is kept both in isSelectText and in the
 * SELECT_TOOL shared preference, and onCreate resets it to false.
 */
package com.app.dev.team.note;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Images.ImageColumns;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.dev.team.note.colorpicker.Utils;
import com.app.dev.team.note.colorpicker.calendarstock.ColorPickerDialog;
import com.app.dev.team.note.colorpicker.calendarstock.ColorPickerSwatch;
import com.app.dev.team.note.dialog.DialogSave;
import com.app.dev.team.note.model.Item;
import com.app.dev.team.note.util.SharedPreferenceUtils;
import com.app.dev.team.note.view.libNotes.DrawableView;
import com.app.dev.team.note.view.libNotes.DrawableViewConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class DrawActivity extends ActivityBase implements View.OnClickListener {

	/**
	 * Request code for the gallery pick started by btnGallery, matched again in onActivityResult.
	 */
	private static final int SELECT_PHOTO = 100;

	private ImageView btnShowTool, done;
	private LinearLayout controller;
	public static final int CROP_CODE = 10101;

	private DrawableView drawableView;
	/**
	 * The button handlers change this object after it has been passed to setConfig.
	 */
	private DrawableViewConfig config = new DrawableViewConfig();

	private boolean isSelectText = false;

	private SharedPreferenceUtils sharedPreferenceUtils;

	public static final String URI = "uri_path";
	private FrameLayout fr_drawView;
	/**
	 * The note being edited. It is null until onResume loads one from the intent or done builds
	 * one, and an ID of zero means it is not yet stored.
	 */
	private Item item;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_draw);
		fr_drawView = (FrameLayout) findViewById(R.id.fr_drawView);

		sharedPreferenceUtils = SharedPreferenceUtils.getInstance(this);
		// Reset so drawing starts with the text tool off, whatever value a previous screen left
		// stored.
		sharedPreferenceUtils.setBoolean(SharedPreferenceUtils.SELECT_TOOL, false);
		initUi();
	}

	private void initUi() {
		drawableView = (DrawableView) findViewById(R.id.paintView);
		drawableView.setBackgroundColor(getResources().getColor(android.R.color.transparent));

		final ImageView strokeWidthMinusButton = (ImageView) findViewById(R.id.strokeWidthMinusButton);
		final ImageView strokeWidthPlusButton = (ImageView) findViewById(R.id.strokeWidthPlusButton);
		final ImageView changeColorButton = (ImageView) findViewById(R.id.changeColorButton);
		ImageView undoButton = (ImageView) findViewById(R.id.undoButton);
		strokeWidthMinusButton.setColorFilter(getResources().getColor(R.color.blue));
		strokeWidthPlusButton.setColorFilter(getResources().getColor(R.color.blue));
		changeColorButton.setColorFilter(getResources().getColor(R.color.blue));
		undoButton.setColorFilter(getResources().getColor(R.color.blue));
		done = (ImageView) findViewById(R.id.done);
		done.setOnClickListener(this);
		done.setColorFilter(getResources().getColor(R.color.blue));
		ImageView btnText = (ImageView) findViewById(R.id.btnText);
		btnText.setOnClickListener(this);
		btnText.setColorFilter(getResources().getColor(R.color.blue));
		ImageView btnGallery = (ImageView) findViewById(R.id.btnGallery);
		btnGallery.setOnClickListener(this);
		btnGallery.setColorFilter(getResources().getColor(R.color.blue));
		btnShowTool = (ImageView) findViewById(R.id.btnShowTool);
		btnShowTool.setOnClickListener(this);
		btnShowTool.setColorFilter(getResources().getColor(R.color.blue));
		controller = (LinearLayout) findViewById(R.id.controller);

		config.setStrokeColor(getResources().getColor(android.R.color.black));
		config.setShowCanvasBounds(true); // Shows the canvas bounds when the
											// view is bigger than the canvas
		config.setStrokeWidth(2.0f);
		// Min and max zoom are both 1.0, so the canvas cannot be zoomed in or out.
		config.setMinZoom(1.0f);
		config.setMaxZoom(1.0f);

		// Config size to draw
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;

		// The canvas matches the full display in pixels; a 1080 x 1920 screen gives a 1080 x 1920
		// canvas.
		config.setCanvasHeight(height);
		config.setCanvasWidth(width);
		drawableView.setConfig(config);

		strokeWidthPlusButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap adds 5.0 to the width, so 2.0 becomes 7.0, then 12.0. Any width change
				// also turns off the text tool.
				config.setStrokeWidth(config.getStrokeWidth() + 5.0f);
				setSelectText(false);
			}

		});

		// From 12.0, one tap gives 7.0 and the next gives 2.0. Further taps stay at 2.0, because
		// 2.0 - 5.0 falls under the floor.
		strokeWidthMinusButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Never below the initial 2.0, so the width stays positive.
				config.setStrokeWidth(Math.max(2.0f, config.getStrokeWidth() - 5.0f));
				setSelectText(false);
			}
		});

		changeColorButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelectText(false);
				int[] mColor = Utils.ColorUtils.colorChoice(DrawActivity.this);
				// mSelectedColorCal0 is passed as the current selection, and the chosen color
				// comes back through colorcalendarListener.
				ColorPickerDialog colorcalendar = ColorPickerDialog.newInstance(R.string.color_picker_default_title, mColor, mSelectedColorCal0, 5,
						Utils.isTablet(DrawActivity.this) ? 1 : 2);
				colorcalendar.setOnColorSelectedListener(colorcalendarListener);
				colorcalendar.show(getFragmentManager(), "cal");

			}

		});

		undoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				drawableView.undo();
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnShowTool:
			// Toggles the tool bar and swaps the button background to match the new state.
			if (controller.isShown()) {
				controller.setVisibility(View.GONE);
				btnShowTool.setBackgroundResource(R.drawable.right_selector);
			} else {
				controller.setVisibility(View.VISIBLE);
				btnShowTool.setBackgroundResource(R.drawable.left_selector);
			}
			break;
		case R.id.btnGallery:
			Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
			photoPickerIntent.setType("image/*");
			startActivityForResult(photoPickerIntent, SELECT_PHOTO);
			break;
		case R.id.btnText:
			setSelectText(true);
			break;
		case R.id.done:
			// fr_drawView, the frame that holds the background image, is captured. The returned
			// path becomes the note's picture.
			String path = com.app.dev.team.note.util.Utils.takeScreenshot(this, fr_drawView);
			// A stored note is updated by id and the screen closes. Otherwise a new untitled Item
			// goes to DialogSave, and item stays set, so a later back press runs this case again.
			if (item != null && item.getID() != 0) {
				item.setPathImage(path);
				item.setDate(com.app.dev.team.note.util.Utils.getDateTimeNow());
				item.setTypeNote(MainActivity.NOTE.PAINT.name());
				MainActivity.mainDBHelper.update(this, item, "id = " + item.getID(), null);
				finish();
			} else {
				item = new Item("", com.app.dev.team.note.util.Utils.getDateTimeNow(), "", path, MainActivity.NOTE.PAINT.name(), "");
				DialogSave dialogSave = new DialogSave(this, item);
				dialogSave.show();
			}
			setSelectText(false);
			break;
		default:
			break;
		}
		// Runs after every tap, including taps that called finish.
		updateAllWidgets();
	}

	/**
	 * Keeps the field and the SELECT_TOOL preference in step.
	 */
	public void setSelectText(boolean b) {
		isSelectText = b;
		sharedPreferenceUtils.setBoolean(SharedPreferenceUtils.SELECT_TOOL, b);
	}

	/**
	 * Starts as fully transparent.
	 */
	int mSelectedColorCal0 = Color.TRANSPARENT;
	/**
	 * Stores the pick so the next dialog shows it as selected, and makes it the stroke color for
	 * the strokes that follow.
	 */
	ColorPickerSwatch.OnColorSelectedListener colorcalendarListener = new ColorPickerSwatch.OnColorSelectedListener() {

		@Override
		public void onColorSelected(int color) {
			mSelectedColorCal0 = color;
			config.setStrokeColor(mSelectedColorCal0);
		}

	};

	@Override
	protected void onResume() {
		Intent i = getIntent();
		if (i != null && item == null) {
			// An edited note shows its last saved screenshot as the background. When the note is
			// later saved again, strokes are drawn over that image. Only while no note is held, so
			// a background picked from the gallery stays.
			item = (Item) i.getSerializableExtra(MainActivity.NOTE.PAINT.name());
			if (item != null) {
				// The stored picture path is read as a file URI. If it cannot be opened, the
				// stream stays null and the decode is given null.
				Uri selectedImage = Uri.fromFile(new File(item.getPathImage()));
				InputStream imageStream = null;
				try {
					imageStream = getContentResolver().openInputStream(selectedImage);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				Bitmap yourSelectedImage = BitmapFactory.decodeStream(imageStream);
				try {
					if (imageStream != null) imageStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				fr_drawView.setBackground(new BitmapDrawable(getResources(), yourSelectedImage));
			}
		}
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, final int resultCode, final Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
		switch (requestCode) {
		case SELECT_PHOTO:
			// Only a confirmed pick changes anything. A cancelled pick leaves the background as it
			// was.
			if (resultCode == RESULT_OK) {
				final Uri selectedImage = imageReturnedIntent.getData();

				InputStream imageStream = null;
				try {
					imageStream = getContentResolver().openInputStream(selectedImage);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				Bitmap yourSelectedImage = BitmapFactory.decodeStream(imageStream);
				try {
					if (imageStream != null) imageStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				fr_drawView.setBackground(new BitmapDrawable(getResources(), yourSelectedImage));
				// When a note is held, its path is set to the picked file and written at once with
				// update by its id. A later done tap sets the path again, this time to the
				// screenshot.
				if (item != null) {
					item.setPathImage(getRealPathFromURI(selectedImage));
					MainActivity.mainDBHelper.update(this, item, "id = " + item.getID(), null);
				}

			}
			break;

		default:
			break;
		}
	}

	/**
	 * First reads only the image bounds, then doubles the sample size while both halved sides stay
	 * at least 140. For 1000 x 600, 500 x 300 passes (scale 2) and 250 x 150 passes (scale 4), but
	 * 125 fails, so the image is decoded with inSampleSize 4.
	 */
	private Bitmap decodeUri(Uri selectedImage) throws FileNotFoundException {
		// Decode image size
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o);
		// The new size we want to scale to
		final int REQUIRED_SIZE = 140;
		// Find the correct scale value. It should be the power of 2.
		int width_tmp = o.outWidth;
		int height_tmp = o.outHeight;
		int scale = 1;
		while (true) {
			if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
				break;
			}
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}
		// Decode with inSampleSize
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		return BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o2);
	}

	/**
	 * Returns the file path from the media DATA column for the given URI, or the URI path where
	 * the provider gives no row or no such column.
	 */
	private String getRealPathFromURI(Uri contentURI) {
		Cursor cursor = getContentResolver().query(contentURI, null, null, null, null);
		if (cursor == null) { // No provider row; fall back to the URI path
			return contentURI.getPath();
		} else {
			int idx = cursor.getColumnIndex(ImageColumns.DATA);
			String result = cursor.moveToFirst() && idx >= 0 ? cursor.getString(idx) : contentURI.getPath();
			cursor.close();
			return result;
		}
	}

	@Override
	public void onBackPressed() {
		// With a note held, leaving goes through done, which saves the note or opens DialogSave.
		// With none, the screen simply closes.
		if (item != null) {
			done.performClick();
		} else {
			super.onBackPressed();
		}
	}
}
