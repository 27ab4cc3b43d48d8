package com.app.dev.team.note.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

/**
 * A filled oval covering its bounds with short text centred on it in white. It has no intrinsic
 * size, so it takes the size of whatever shows it.
 */
public class TextDrawable extends ShapeDrawable {

	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final String mText;

	private TextDrawable(String text, int color) {
		super(new OvalShape());
		getPaint().setColor(color);
		// No size of its own (ShapeDrawable's 0 would make ImageView draw nothing): it fills its bounds.
		setIntrinsicWidth(-1);
		setIntrinsicHeight(-1);
		mText = text;
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
	}

	public static Builder builder() {
		return new Builder();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		Rect r = getBounds();
		mTextPaint.setTextSize(r.height() / 2f);
		canvas.drawText(mText, r.exactCenterX(),
				r.exactCenterY() - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
	}

	/** Makes TextDrawables. */
	public static class Builder {
		/** A round of the given colour showing text. */
		public TextDrawable buildRound(String text, int color) {
			return new TextDrawable(text, color);
		}
	}
}
