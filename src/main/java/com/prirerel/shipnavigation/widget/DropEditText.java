package com.prirerel.shipnavigation.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

/**
 * DropEdit whose field also suggests as one types: setAdapter fills the arrow's list,
 * setAutoAdapter the field's own suggestions.
 */
public class DropEditText extends DropEdit {

	public DropEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoCompleteTextView getTextView() {
		return editText;
	}

	public void setAutoAdapter(ArrayAdapter<String> adapter) {
		editText.setAdapter(adapter);
	}

	public void addTextChangedListener(TextWatcher watcher) {
		editText.addTextChangedListener(watcher);
	}
}
