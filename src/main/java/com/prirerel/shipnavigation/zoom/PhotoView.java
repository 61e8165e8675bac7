/*
 * Shows a drawable through an image matrix that the user can zoom and drag. fitImage sets the
 * matrix to centre the whole drawable at its fitted size and resets scale to 1. Pinches scale the
 * matrix around the focus point, with scale held between 1 and 5; drags translate it, and a double
 * tap calls fitImage again. The matrix and scale are shared by both gesture listeners. fitImage
 * reruns whenever the drawable or the view size changes.
 */
package com.prirerel.shipnavigation.zoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView for a picture to inspect: it shows the whole picture, pinching zooms (up to 5 times),
 * dragging moves it and a double tap shows the whole picture again.
 */
public class PhotoView extends ImageView {
	private static final float MAX_SCALE = 5f;
	private Matrix matrix;
	private float scale = 1f;
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		matrix = new Matrix();
		// The MATRIX scale type is what lets setImageMatrix take effect; other scale types ignore
		// the matrix.
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// The step factor is recomputed from the clamped scale. Example: at scale 4 a
				// pinch factor of 1.5 gives 6, clamped to 5, so the matrix is scaled by 5 / 4 =
				// 1.25. At scale 1 a factor of 0.5 stays at 1, giving factor 1, so the picture
				// never shrinks below its fitted size.
				float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
				float factor = newScale / scale;
				scale = newScale;
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				setImageMatrix(matrix);
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// GestureDetector gives distances as the previous position minus the current one,
				// so they are negated to move the picture with the finger.
				matrix.postTranslate(-distanceX, -distanceY);
				setImageMatrix(matrix);
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				fitImage();
				return true;
			}
		});
		// At construction the view is not laid out and its width is 0, so this returns early;
		// onSizeChanged does the first real fit.
		fitImage();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// Both detectors get every event, so a pinch and a drag can act within one gesture.
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}

	/** Centres the whole picture in the view. */
	private void fitImage() {
		Drawable drawable = getDrawable();
		// setImageDrawable also runs from the super constructor, before matrix is set
		if (matrix == null || drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
			// Drawables without an intrinsic size (width -1, such as colour drawables) cannot be
			// mapped to a rectangle, so they are left untouched.
			return;
		}
		matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		// The fitted matrix becomes the new 1x baseline that the zoom clamp in onScale measures
		// against.
		scale = 1f;
		setImageMatrix(matrix);
	}
}
