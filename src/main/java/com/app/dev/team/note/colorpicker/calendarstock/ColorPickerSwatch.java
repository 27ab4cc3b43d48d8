package com.app.dev.team.note.colorpicker.calendarstock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * One round colour swatch. The selected swatch ({@link #isSelected()}) gets a white ring
 * (black on very light colours).
 */
public class ColorPickerSwatch extends View implements View.OnClickListener {

	/** Told which colour was tapped. */
	public interface OnColorSelectedListener {
		void onColorSelected(int color);
	}

	private final int color;
	private final OnColorSelectedListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ColorPickerSwatch(Context context, int color, boolean checked, OnColorSelectedListener listener) {
		super(context);
		this.color = color;
		this.listener = listener;
		setSelected(checked);
		setOnClickListener(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		canvas.drawCircle(cx, cy, r, paint);
		if (isSelected()) {
			float w = r / 6;
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(w);
			// Dark ring on very light swatches so it stays visible.
			paint.setColor(Color.red(color) + Color.green(color) + Color.blue(color) > 600 ? Color.BLACK : Color.WHITE);
			canvas.drawCircle(cx, cy, r - 2 * w, paint);
		}
	}

	@Override
	public void onClick(View v) {
		listener.onColorSelected(color);
	}
}
