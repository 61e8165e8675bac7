/*
 * Pages through the shared static photo list Bimp.tempSelectBitmap, so a deletion here also
 * changes the list that other screens read. location follows the current page and feeds the
 * "n/total" title. delete removes the current item and its files and clamps Bimp.max to the new
 * count; for example, max 3 with 2 photos left becomes 2. It then rebuilds every page, because
 * getItemPosition returns POSITION_NONE, and finishes once no photo is left.
 */
package com.prirerel.shipnavigation.show;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirerel.shipnavigation.utils.Bimp;
import com.prirerel.shipnavigation.utils.ImageItem;

import java.io.File;

/**
 * 查看已选的照片（Bimp.tempSelectBitmap），从extra "ID"指定的那张开始，可以删除
 */
public class GalleryActivity extends Activity {

	private TextView tvGalleryTitle;
	private ViewPager vpGallery;
	/** 当前显示的照片 */
	private int location;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		tvGalleryTitle = (TextView) findViewById(R.id.tvGalleryTitle);
		vpGallery = (ViewPager) findViewById(R.id.vpGallery);
		vpGallery.setAdapter(new GalleryAdapter());
		// Defaults to 0 and is not range-checked, so the caller must pass an index inside the
		// list.
		location = getIntent().getIntExtra("ID", 0);
		// Set before the listener is attached, so onPageSelected does not fire here. showTitle at
		// the end of onCreate covers the first page.
		vpGallery.setCurrentItem(location);
		vpGallery.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				location = position;
				showTitle();
			}
		});
		findViewById(R.id.btnGalleryBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btnGalleryDel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delete();
			}
		});
		showTitle();
	}

	private void showTitle() {
		// Shows a 1-based position. For example, location 0 with three photos reads "1/3".
		tvGalleryTitle.setText((location + 1) + "/" + Bimp.tempSelectBitmap.size());
	}

	/**
	 * 删除当前照片和它的文件；没有照片了就回到上一界面
	 */
	private void delete() {
		ImageItem item = Bimp.tempSelectBitmap.remove(location);
		// FerryActivity 把 Bimp.max 一步步加到照片数，不能比照片数大
		Bimp.max = Math.min(Bimp.max, Bimp.tempSelectBitmap.size());
		// Either path may be null, and each file is deleted only when its path is known. The
		// result of delete is not checked.
		if (item.getImagePath() != null) {
			new File(item.getImagePath()).delete();
		}
		if (item.getThumbnailPath() != null) {
			new File(item.getThumbnailPath()).delete();
		}
		// Checked before touching the pager, so an empty list never reaches setCurrentItem or the
		// title.
		if (Bimp.tempSelectBitmap.isEmpty()) {
			finish();
			return;
		}
		// Keeps the index valid after removing the last page. For example, deleting page 2 of 3
		// leaves size 2, so location becomes 1.
		location = Math.min(location, Bimp.tempSelectBitmap.size() - 1);
		vpGallery.getAdapter().notifyDataSetChanged();
		vpGallery.setCurrentItem(location);
		showTitle();
	}

	class GalleryAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return Bimp.tempSelectBitmap.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(GalleryActivity.this);
			// The ImageView itself is returned as the page key, which is what isViewFromObject
			// compares and destroyItem removes.
			imageView.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		/** 删除后重建所有页 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
}
