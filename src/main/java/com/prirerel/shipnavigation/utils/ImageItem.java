/*
 * Holds one selected photo's bitmap and two file paths. It is a plain mutable holder: each field
 * stays null until its setter is called, and nothing ties the bitmap to either path.
 */
package com.prirerel.shipnavigation.utils;

import android.graphics.Bitmap;

/**
 * 一张已选照片：图片、原图路径和缩略图（压缩图）路径。
 */
public class ImageItem {
	private Bitmap bitmap;
	private String imagePath;
	private String thumbnailPath;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}
}
