package com.app.dev.team.note.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/**
 * Full-screen splash: the app's name in bold white on a solid blue background. It fades out,
 * with the name growing, when splashAndDisappear is called.
 */
public class SplashView extends View {

	/** Follows the closing animation; fractions go from 0 to 1. */
	public interface ISplashListener {
		void onStart();

		void onUpdate(float completionFraction);

		void onEnd();
	}

	private static final int BACKGROUND = 0x1976D2;
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final CharSequence mName;
	// 0 while fully shown, 1 once gone.
	private float mProgress;

	public SplashView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mName = context.getApplicationInfo().loadLabel(context.getPackageManager());
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		mTextPaint.setTextSize(Math.min(w, h) / 8f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int alpha = Math.round(255 * (1 - mProgress));
		canvas.drawColor(alpha << 24 | BACKGROUND);
		float cx = getWidth() / 2f, cy = getHeight() / 2f, scale = 1 + mProgress;
		canvas.scale(scale, scale, cx, cy);
		mTextPaint.setAlpha(alpha);
		canvas.drawText(mName.toString(), cx, cy - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
	}

	/** Fades the splash out over 500 ms, reporting start, each frame and end to the listener. */
	public void splashAndDisappear(final ISplashListener listener) {
		ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(500);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mProgress = (Float) animation.getAnimatedValue();
				invalidate();
				listener.onUpdate(mProgress);
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				listener.onStart();
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				listener.onEnd();
			}
		});
		animator.start();
	}
}
