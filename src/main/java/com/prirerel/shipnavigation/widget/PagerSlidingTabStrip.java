/*
 * Horizontal strip of text tabs built from a ViewPager's adapter. The pager's scroll callbacks
 * update the scrolling position and offset, and onDraw turns those into an indicator that slides
 * between tabs. The settled page decides which tab gets the selected text colour. Setters that
 * change tab layout or text rerun updateTabStyles, while those that only change drawing just
 * invalidate.
 */
package com.prirerel.shipnavigation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per page of the pager, titled by the adapter's getPageTitle. Tapping a tab shows its
 * page; an indicator under the tabs follows the pager and the shown page's title takes the
 * selected colour.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	private LinearLayout tabsContainer;
	private ViewPager pager;
	/**
	 * currentPosition and currentPositionOffset follow the pager while it scrolls and drive the
	 * indicator. selectedPosition changes only when a page settles and drives the text colours.
	 */
	private int currentPosition = 0;
	private float currentPositionOffset = 0f;
	private int selectedPosition = 0;
	private Paint paint = new Paint();

	private boolean shouldExpand = false;
	private int indicatorColor = 0xFF666666;
	private int underlineColor = 0x1A000000;
	private int dividerColor = 0x1A000000;
	private int tabTextColor = 0xFF666666;
	/**
	 * Same as tabTextColor, so selection shows no colour change until setSelectedTextColor is
	 * called.
	 */
	private int selectedTextColor = 0xFF666666;
	/**
	 * These defaults are converted from dp once at construction. The setters below take pixels.
	 */
	private int indicatorHeight = dp(8);
	private int underlineHeight = dp(2);
	private int dividerPadding = dp(12);
	private int tabPadding = dp(24);
	private int tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
	private int tabBackgroundResId = 0;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// fillViewport makes the container at least as wide as the strip, so weighted tabs can
		// share the full width.
		setFillViewport(true);
		// ViewGroups skip onDraw by default, and the indicator, underline and dividers are drawn
		// there.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		paint.setAntiAlias(true);
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	/**
	 * Builds the tabs from the pager's adapter, which must be set first.
	 */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.addOnPageChangeListener(new PageListener());
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PagerSlidingTabStrip.this.pager.setCurrentItem(position);
				}
			});
			tabsContainer.addView(tab);
		}
		// Both start on the pager's current page, so the indicator and the colours begin on the
		// same tab.
		currentPosition = selectedPosition = pager.getCurrentItem();
		updateTabStyles();
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			// With shouldExpand, each tab gets weight 1 and the tabs split the width equally.
			// Otherwise each tab is as wide as its text plus padding.
			tab.setLayoutParams(shouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			tab.setBackgroundResource(tabBackgroundResId);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
			tab.setTextColor(i == selectedPosition ? selectedTextColor : tabTextColor);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = tabsContainer.getChildCount();
		if (count == 0) {
			return;
		}
		int height = getHeight();
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float left = currentTab.getLeft();
		float right = currentTab.getRight();
		// while the pager scrolls, the indicator slides towards the next tab
		if (currentPositionOffset > 0f && currentPosition < count - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			// Linear blend between the two tabs. For example, an offset of 0.25 with the current
			// left at 0 and the next left at 200 gives 50.
			left = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * left;
			right = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * right;
		}
		paint.setColor(indicatorColor);
		canvas.drawRect(left, height - indicatorHeight, right, height, paint);
		paint.setColor(underlineColor);
		// The underline spans the whole tab container, not just the visible part.
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
		paint.setColor(dividerColor);
		for (int i = 0; i < count - 1; i++) {
			View tab = tabsContainer.getChildAt(i);
			// Only count - 1 dividers, so none is drawn after the last tab.
			canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, paint);
		}
	}

	private class PageListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			currentPositionOffset = positionOffset;
			View tab = tabsContainer.getChildAt(position);
			if (tab != null) {
				// Keeps the scrolling tab near the left edge, one tabPadding in. For example, a
				// tab at left 300 and width 200 with an offset of 0.5 scrolls to 400 minus
				// tabPadding.
				scrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - tabPadding, 0);
			}
			invalidate();
		}

		@Override
		public void onPageSelected(int position) {
			selectedPosition = position;
			// Colours change only here, so the text does not change colour during a drag.
			updateTabStyles();
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	public void setShouldExpand(boolean shouldExpand) {
		// Layout parameters must be rebuilt, so this reruns updateTabStyles instead of only
		// redrawing.
		this.shouldExpand = shouldExpand;
		updateTabStyles();
	}

	public void setDividerColor(int dividerColor) {
		// Only used in onDraw, so a redraw is enough.
		this.dividerColor = dividerColor;
		invalidate();
	}

	public void setUnderlineHeight(int underlineHeightPx) {
		this.underlineHeight = underlineHeightPx;
		invalidate();
	}

	public void setIndicatorHeight(int indicatorHeightPx) {
		this.indicatorHeight = indicatorHeightPx;
		invalidate();
	}

	public void setTextSize(int textSizePx) {
		this.tabTextSize = textSizePx;
		updateTabStyles();
	}

	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
		invalidate();
	}

	public void setSelectedTextColor(int selectedTextColor) {
		this.selectedTextColor = selectedTextColor;
		updateTabStyles();
	}

	public void setTabBackground(int resId) {
		// A value of 0 passed to setBackgroundResource removes the tab background.
		this.tabBackgroundResId = resId;
		updateTabStyles();
	}
}
