// Stands in for SlidingMenu's SlidingMenu (com.jeremyfeinstein.slidingmenu.lib): a menu behind the
// content; showMenu moves the content aside so that behindOffset pixels of it stay in view, showContent
// moves it back. Left menu only; the content is moved by these calls, not by dragging.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	/** Dragging the content does not open the menu (the only touch mode here). */
	public static final int TOUCHMODE_NONE = 2;

	/** Draws the menu while it shows, e.g. to scale it by how far it is open (0 to 1). */
	public interface CanvasTransformer {
		void transformCanvas(Canvas canvas, float percentOpen);
	}

	private final FrameLayout mBehind;
	private final FrameLayout mAbove;
	private boolean mMenuShowing;
	private int mBehindOffset;
	private Drawable mShadow;
	private int mShadowWidth;
	private float mFadeDegree;
	private float mBehindScrollScale;
	private CanvasTransformer mTransformer;

	public SlidingMenu(Context context) {
		super(context);
		mBehind = new FrameLayout(context);
		mAbove = new FrameLayout(context);
		addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(mAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		place();
	}

	/** The content above the menu. */
	public void setContent(View view) {
		mAbove.removeAllViews();
		mAbove.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Inflates the layout as the menu, in place of the menu set before. */
	public void setMenu(int res) {
		setMenu(LayoutInflater.from(getContext()).inflate(res, null));
	}

	public void setMenu(View view) {
		mBehind.removeAllViews();
		mBehind.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Only LEFT: the menu is on the left and the content moves right. */
	public void setMode(int mode) {
		if (mode != LEFT)
			throw new IllegalArgumentException("only SlidingMenu.LEFT is supported");
	}

	/** How many pixels of the content stay in view while the menu shows. */
	public void setBehindOffset(int offset) {
		mBehindOffset = offset;
		requestLayout();
	}

	public void setBehindOffsetRes(int resId) {
		setBehindOffset(getResources().getDimensionPixelSize(resId));
	}

	/** Drawn along the left edge of the content while the menu shows. */
	public void setShadowDrawable(int resId) {
		mShadow = getResources().getDrawable(resId, getContext().getTheme());
		invalidate();
	}

	public void setShadowWidthRes(int resId) {
		mShadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	/** How dark the menu is drawn while it is closed (0 to 1), lightening as it opens. */
	public void setFadeDegree(float degree) {
		mFadeDegree = degree;
	}

	/** How far the menu moves along with the content (0: it stays still). */
	public void setBehindScrollScale(float scale) {
		mBehindScrollScale = scale;
		place();
	}

	public void setBehindCanvasTransformer(CanvasTransformer transformer) {
		mTransformer = transformer;
	}

	/** With TOUCHMODE_NONE only: the content is never dragged. */
	public void setTouchModeAbove(int mode) {
		if (mode != TOUCHMODE_NONE)
			throw new IllegalArgumentException("only SlidingMenu.TOUCHMODE_NONE is supported");
	}

	public void showMenu() {
		mMenuShowing = true;
		place();
	}

	public void showContent() {
		mMenuShowing = false;
		place();
	}

	public void toggle() {
		if (mMenuShowing)
			showContent();
		else
			showMenu();
	}

	public boolean isMenuShowing() {
		return mMenuShowing;
	}

	/** The menu is as wide as this view less the offset. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		mBehind.measure(MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth() - mBehindOffset), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		place();
	}

	/** Moves the content (and the menu by the scroll scale) to where the open or closed menu puts them. */
	private void place() {
		int behindWidth = mBehind.getMeasuredWidth();
		float x = mMenuShowing ? behindWidth : 0;
		mAbove.setTranslationX(x);
		mBehind.setTranslationX((x - behindWidth) * mBehindScrollScale);
		mBehind.setVisibility(mMenuShowing ? VISIBLE : INVISIBLE);
		invalidate();
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		if (child != mBehind)
			return super.drawChild(canvas, child, drawingTime);
		float percentOpen = mBehind.getWidth() == 0 ? 0 : mAbove.getTranslationX() / mBehind.getWidth();
		int save = canvas.save();
		if (mTransformer != null)
			mTransformer.transformCanvas(canvas, percentOpen);
		boolean more = super.drawChild(canvas, child, drawingTime);
		canvas.restoreToCount(save);
		int alpha = (int) (mFadeDegree * 255 * (1 - percentOpen));
		if (alpha > 0)
			canvas.drawColor(Color.argb(alpha, 0, 0, 0));
		return more;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int left = (int) mAbove.getTranslationX();
		if (mShadow != null && left > 0) {
			mShadow.setBounds(left - mShadowWidth, 0, left, getHeight());
			mShadow.draw(canvas);
		}
	}
}
