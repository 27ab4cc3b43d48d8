/*
 * Builds a palette dialog from the arguments that newInstance stores in a Bundle, then lays the
 * colours out in rows of the given column count, one swatch per colour. Each swatch gets this
 * dialog as its listener, so a tap first reaches onColorSelected here, which passes the colour on
 * and dismisses. The outside listener is a plain field rather than an argument, so it is set
 * through setOnColorSelectedListener after newInstance.
 */
package com.app.dev.team.note.colorpicker.calendarstock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

/**
 * A dialog showing a palette as rows of {@link ColorPickerSwatch}es; tapping one reports its colour
 * and closes the dialog.
 */
public class ColorPickerDialog extends DialogFragment implements ColorPickerSwatch.OnColorSelectedListener {

	/**
	 * Stays null until set; onColorSelected then only dismisses.
	 */
	private ColorPickerSwatch.OnColorSelectedListener listener;

	/** Size 1 gives large swatches, 2 small ones. */
	public static ColorPickerDialog newInstance(int titleResId, int[] colors, int selectedColor, int columns, int size) {
		Bundle b = new Bundle();
		b.putInt("title", titleResId);
		b.putIntArray("colors", colors);
		b.putInt("selected", selectedColor);
		b.putInt("columns", columns);
		b.putInt("size", size);
		ColorPickerDialog d = new ColorPickerDialog();
		d.setArguments(b);
		return d;
	}

	public void setOnColorSelectedListener(ColorPickerSwatch.OnColorSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle b = getArguments();
		Context c = getActivity();
		float dp = c.getResources().getDisplayMetrics().density;
		// Swatch side in pixels is 64dp for size 1 and 48dp for any other size. At density 2, size
		// 1 gives 128 px, and the 4dp margin gives 8 px.
		int side = (int) ((b.getInt("size") == 1 ? 64 : 48) * dp), margin = (int) (4 * dp);
		int[] colors = b.getIntArray("colors");
		int columns = b.getInt("columns");
		LinearLayout table = new LinearLayout(c);
		table.setOrientation(LinearLayout.VERTICAL);
		table.setPadding(margin * 2, margin * 2, margin * 2, margin * 2);
		LinearLayout row = null;
		for (int i = 0; i < colors.length; i++) {
			// A new row starts at every multiple of columns, so 10 colours in 4 columns give rows
			// of 4, 4 and 2. Index 0 always opens a row, so row is set before the first addView. A
			// columns value of zero would throw on the modulo.
			if (i % columns == 0) {
				row = new LinearLayout(c);
				table.addView(row);
			}
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(side, side);
			lp.setMargins(margin, margin, margin, margin);
			// Marks a swatch only when its colour equals the stored selected colour exactly, so
			// every duplicate of that colour is marked.
			row.addView(new ColorPickerSwatch(c, colors[i], colors[i] == b.getInt("selected"), this), lp);
		}
		return new AlertDialog.Builder(c).setTitle(b.getInt("title")).setView(table).create();
	}

	@Override
	public void onColorSelected(int color) {
		if (listener != null) {
			listener.onColorSelected(color);
		}
		// Dismisses even when no listener is set.
		dismiss();
	}
}
