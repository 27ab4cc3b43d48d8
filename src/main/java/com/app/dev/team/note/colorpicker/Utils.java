package com.app.dev.team.note.colorpicker;

import android.content.Context;
import android.content.res.TypedArray;

import com.app.dev.team.note.R;

/**
 * Helpers for the colour picker: screen class and the colour palette.
 */
public class Utils {

	/** True on screens whose smallest width is at least 600dp. */
	public static boolean isTablet(Context context) {
		return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
	}

	/**
	 * Palette access.
	 */
	public static class ColorUtils {

		/** The palette from R.array.default_color_choice_values. */
		public static int[] colorChoice(Context context) {
			TypedArray ta = context.getResources().obtainTypedArray(R.array.default_color_choice_values);
			int[] colors = new int[ta.length()];
			for (int i = 0; i < colors.length; i++) {
				colors[i] = ta.getColor(i, 0);
			}
			ta.recycle();
			return colors;
		}
	}
}
