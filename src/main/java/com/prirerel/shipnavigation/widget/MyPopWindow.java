package com.prirerel.shipnavigation.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

/**
 * Focusable popup (its fields take input), full screen unless a size is given. The back key
 * dismisses it (needs a background before Android 6).
 */
public class MyPopWindow extends PopupWindow {

	public MyPopWindow(View contentView) {
		this(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public MyPopWindow(View contentView, int width, int height) {
		super(contentView, width, height, true);
		setBackgroundDrawable(new ColorDrawable(0x00000000));
	}
}
