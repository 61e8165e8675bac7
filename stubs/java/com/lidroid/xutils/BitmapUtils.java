// Stands in for xUtils 2's BitmapUtils (com.lidroid.xutils): loads an image from an address on a
// background thread and shows it in an ImageView on the main thread (no cache).
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class BitmapUtils {

	public BitmapUtils(Context context) {
	}

	/** An image that can't be loaded or decoded leaves the view as it is. */
	public void display(final ImageView container, final String uri) {
		new Thread("BitmapUtils") {
			@Override
			public void run() {
				final Bitmap bitmap;
				try {
					InputStream in = new URL(uri).openStream();
					try {
						bitmap = BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
				} catch (IOException e) {
					return;
				}
				if (bitmap == null)
					return;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						container.setImageBitmap(bitmap);
					}
				});
			}
		}.start();
	}
}
