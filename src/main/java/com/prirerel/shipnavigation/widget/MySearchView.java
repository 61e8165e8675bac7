/*
 * A SearchView subclass with only the inflation constructor, adding no behaviour of its own.
 */
package com.prirerel.shipnavigation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SearchView;

/**
 * The home screen's search field.
 */
public class MySearchView extends SearchView {

	public MySearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
