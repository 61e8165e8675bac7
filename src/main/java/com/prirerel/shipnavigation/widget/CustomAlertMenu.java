package com.prirerel.shipnavigation.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * 弹出菜单: a dialog listing the items; the caller's listener gets the tapped item and dismisses
 * the dialog.
 */
public class CustomAlertMenu {
	private Context context;

	public CustomAlertMenu(Context context) {
		this.context = context;
	}

	/**
	 * Shows the menu and returns its dialog.
	 */
	public AlertDialog setItems(String[] items, AdapterView.OnItemClickListener listener) {
		ListView listView = new ListView(context);
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
		listView.setOnItemClickListener(listener);
		AlertDialog dialog = new AlertDialog.Builder(context).setView(listView).create();
		dialog.show();
		return dialog;
	}
}
