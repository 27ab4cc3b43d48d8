/*
 * Plain holder for DrawableView's stroke colour and width, zoom limits, canvas size and bounds
 * flag, with no checks on any value. The zoom limits start at 1 and everything else at zero or
 * false, so the defaults give a transparent, zero-width stroke.
 */
package com.app.dev.team.note.view.libNotes;

/**
 * Drawing settings for {@link DrawableView}; the view reads them again at each stroke start.
 */
public class DrawableViewConfig {

	private int strokeColor;
	private float strokeWidth;
	private boolean showCanvasBounds;
	/**
	 * Both at 1 means no zoom. DrawableView applies max then min, so a min set above max pins the
	 * zoom to min.
	 */
	private float minZoom = 1f, maxZoom = 1f;
	/**
	 * DrawableView uses these for the outline drawn when showCanvasBounds is set, in unscaled
	 * canvas units.
	 */
	private int canvasWidth, canvasHeight;

	public int getStrokeColor() {
		return strokeColor;
	}

	public void setStrokeColor(int strokeColor) {
		this.strokeColor = strokeColor;
	}

	public float getStrokeWidth() {
		return strokeWidth;
	}

	public void setStrokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth;
	}

	public boolean isShowCanvasBounds() {
		return showCanvasBounds;
	}

	public void setShowCanvasBounds(boolean showCanvasBounds) {
		this.showCanvasBounds = showCanvasBounds;
	}

	public float getMinZoom() {
		return minZoom;
	}

	public void setMinZoom(float minZoom) {
		this.minZoom = minZoom;
	}

	public float getMaxZoom() {
		return maxZoom;
	}

	public void setMaxZoom(float maxZoom) {
		this.maxZoom = maxZoom;
	}

	public int getCanvasWidth() {
		return canvasWidth;
	}

	public void setCanvasWidth(int canvasWidth) {
		this.canvasWidth = canvasWidth;
	}

	public int getCanvasHeight() {
		return canvasHeight;
	}

	public void setCanvasHeight(int canvasHeight) {
		this.canvasHeight = canvasHeight;
	}
}
