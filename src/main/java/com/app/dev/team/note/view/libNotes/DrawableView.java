/*
 * Records finger input as a list of marks, each either a path or a text with its own paint, and
 * draws them in order under one zoom factor. Touch positions are divided by the zoom, so marks are
 * stored in unscaled canvas coordinates. At each touch down a shared preference flag chooses
 * between starting a stroke and, if the finger lifts within the touch slop, asking for text. A
 * config must be set before any touch or pinch arrives, because both read it without a null check.
 */
package com.app.dev.team.note.view.libNotes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;

import com.app.dev.team.note.util.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Finger-drawing view: strokes and text marks on a fixed-size canvas, with pinch zoom and undo.
 */
public class DrawableView extends View {

	/** A stroke (path) or a text mark at (x, y). */
	private static class Mark {
		Path path;
		String text;
		float x, y;
		Paint paint;
	}

	/**
	 * The list sets both drawing order and undo order: the last mark is drawn on top and removed
	 * first.
	 */
	private final List<Mark> marks = new ArrayList<Mark>();
	private final Paint boundsPaint = new Paint();
	private final ScaleGestureDetector scaleDetector;
	private final int touchSlop;
	private DrawableViewConfig config;
	/**
	 * Zoom factor, kept between the config's min and max zoom by onScale. Both limits default to
	 * 1, so pinching does nothing unless they are widened.
	 */
	private float scale = 1f;
	private Mark current;
	private boolean textTool;

	public DrawableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		boundsPaint.setStyle(Paint.Style.STROKE);
		boundsPaint.setColor(Color.GRAY);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				scale = Math.max(config.getMinZoom(), Math.min(scale * d.getScaleFactor(), config.getMaxZoom()));
				invalidate();
				return true;
			}
		});
	}

	public void setConfig(DrawableViewConfig config) {
		this.config = config;
	}

	public void undo() {
		if (!marks.isEmpty()) {
			// Removes the latest stroke or text mark; on an empty list nothing happens.
			marks.remove(marks.size() - 1);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// Example: a touch at 300,150 with zoom 1.5 is stored at 200,100, and onDraw scales it
		// back to the touch point.
		float x = event.getX() / scale, y = event.getY() / scale;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Colour and width are taken from the config as they are now.
			current = new Mark();
			current.x = x;
			current.y = y;
			current.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			current.paint.setColor(config.getStrokeColor());
			current.paint.setStrokeWidth(config.getStrokeWidth());
			// Read once per gesture, so a tool switch takes effect at the next touch down.
			textTool = SharedPreferenceUtils.getInstance(getContext()).getBoolean(SharedPreferenceUtils.SELECT_TOOL, false);
			if (!textTool) {
				current.path = new Path();
				current.path.moveTo(x, y);
				current.paint.setStyle(Paint.Style.STROKE);
				current.paint.setStrokeCap(Paint.Cap.ROUND);
				current.paint.setStrokeJoin(Paint.Join.ROUND);
				// Strokes join the list at touch down; text marks join only when their dialog
				// confirms non-empty text.
				marks.add(current);
			}
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// Points during a pinch are dropped, so a stroke does not follow the two-finger
			// gesture and keeps only the points that came before it.
			if (current == null || scaleDetector.isInProgress()) {
				break;
			}
			if (!textTool) {
				current.path.lineTo(x, y);
			} else if (event.getActionMasked() == MotionEvent.ACTION_UP
					&& Math.hypot(x - current.x, y - current.y) * scale < touchSlop) {
				askText(current);
			}
			if (event.getActionMasked() == MotionEvent.ACTION_UP) {
				// Once current is cleared, moves that come without a preceding down are ignored.
				current = null;
			}
			invalidate();
			break;
		}
		return true;
	}

	/** Asks for a line of text and adds it as a mark at the tapped point. */
	private void askText(final Mark mark) {
		final EditText input = new EditText(getContext());
		input.setSingleLine();
		new AlertDialog.Builder(getContext()).setView(input)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mark.text = input.getText().toString();
						if (mark.text.length() > 0) {
							// Text size is four times the stroke width, with a floor of 32: width
							// 5 gives 32, and width 12 gives 48.
							mark.paint.setTextSize(Math.max(32f, mark.paint.getStrokeWidth() * 4));
							marks.add(mark);
							invalidate();
						}
					}
				}).show();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		canvas.scale(scale, scale);
		// The outline is drawn in canvas units and scales with the marks.
		if (config != null && config.isShowCanvasBounds()) {
			canvas.drawRect(0, 0, config.getCanvasWidth(), config.getCanvasHeight(), boundsPaint);
		}
		for (Mark m : marks) {
			if (m.path != null) {
				canvas.drawPath(m.path, m.paint);
			} else {
				canvas.drawText(m.text, m.x, m.y, m.paint);
			}
		}
		canvas.restore();
	}
}
