package com.prirerel.shipnavigation.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * Text field with a drop-down arrow: the arrow opens a list of the adapter's items below the
 * field, and a tapped item fills the field (hidePop). A caller that sets its own item listener on
 * getPopView() calls hidePop itself.
 */
public class DropEdit extends LinearLayout {
	protected AutoCompleteTextView editText;
	private ListView popView;
	private PopupWindow pop;
	private ArrayAdapter<String> adapter;

	public DropEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		editText = new AutoCompleteTextView(context);
		editText.setSingleLine();
		addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		ImageView arrow = new ImageView(context);
		arrow.setImageResource(android.R.drawable.arrow_down_float);
		addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		popView = new ListView(context);
		popView.setBackgroundColor(Color.WHITE);
		popView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				hidePop(position);
			}
		});
		arrow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPop();
			}
		});
	}

	public void setAdapter(ArrayAdapter<String> adapter) {
		this.adapter = adapter;
		popView.setAdapter(adapter);
	}

	public ListView getPopView() {
		return popView;
	}

	private void showPop() {
		if (pop == null) {
			pop = new PopupWindow(popView, getWidth(), LayoutParams.WRAP_CONTENT, true);
			pop.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		}
		pop.setWidth(getWidth());
		pop.showAsDropDown(this);
	}

	/**
	 * Puts item position into the field and closes the list.
	 */
	public void hidePop(int position) {
		setText(adapter.getItem(position));
		if (pop != null) {
			pop.dismiss();
		}
	}

	public void setText(String text) {
		editText.setText(text);
	}

	public String getText() {
		return editText.getText().toString();
	}
}
