/*
 * Builds one grid cell per photo name and starts a background thread for each photo, which
 * downloads and decodes it. Each result is posted to the main thread, which fills its slot and
 * refreshes the grid. The array size is fixed in the constructor, so getCount is right at once,
 * and each cell is blank until its bitmap arrives.
 */
package com.prirerel.shipnavigation.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.prirerel.shipnavigation.entity.Ferry;
import com.prirerel.shipnavigation.show.R;
import com.prirerel.shipnavigation.utils.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 渡船报告照片: the photos of one report (imgurl, names joined by '#'), loaded from the order's
 * upload folder on the server; a cell stays empty until its photo has arrived.
 */
public class FerryGridViewAdapter extends BaseAdapter {
	private Context context;
	private Bitmap[] bitmaps;
	/**
	 * Bound to the main looper, so slot writes and notifyDataSetChanged run on the UI thread that
	 * owns the grid's views.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public FerryGridViewAdapter(Context context, Ferry ferry) {
		this.context = context;
		// A null or empty imgurl gives zero cells. For example, "a.jpg#b.jpg" gives two cells,
		// fetched from urlStart + "a.jpg" and urlStart + "b.jpg".
		String[] names = TextUtils.isEmpty(ferry.getImgurl()) ? new String[0] : ferry.getImgurl().split("#");
		bitmaps = new Bitmap[names.length];
		String urlStart = Constants.QY_SERVER_URL + "/images/upload/" + ferry.getOrderid() + "/";
		for (int i = 0; i < names.length; i++) {
			loadPic(i, urlStart + names[i]);
		}
	}

	private void loadPic(final int position, final String url) {
		new Thread() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					// A failed read jumps to the catch and posts nothing, and undecodable data
					// gives a null bitmap; either way that cell stays blank.
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					handler.post(new Runnable() {
						@Override
						public void run() {
							bitmaps[position] = bitmap;
							notifyDataSetChanged();
						}
					});
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	@Override
	public int getCount() {
		return bitmaps.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_published_grida, null);
		}
		((ImageView) convertView.findViewById(R.id.item_grida_image)).setImageBitmap(bitmaps[position]);
		return convertView;
	}
}
