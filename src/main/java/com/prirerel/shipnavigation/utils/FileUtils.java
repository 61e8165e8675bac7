/*
 * Builds photo file paths under SDPATH on external storage, creating that directory when needed,
 * and writes a JPEG copy at quality 60 for upload.
 */
package com.prirerel.shipnavigation.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 照片文件：拍照保存路径和压缩后的上传文件。
 */
public class FileUtils {
	public static String SDPATH = Environment.getExternalStorageDirectory() + "/shipnavigation/";

	/**
	 * 返回照片 fileName 的保存路径（相机写入该文件）。同一名称总是同一路径，不改动已有文件。
	 */
	public static String saveBitmap(String fileName) {
		createSDDir();
		return SDPATH + fileName + ".jpg";
	}

	/**
	 * 把图片压缩保存为另一个文件并返回其路径；失败时返回原图路径。
	 */
	public static String compressPic(Bitmap bitmap, String fileName) {
		if (bitmap == null) {
			return saveBitmap(fileName);
		}
		createSDDir();
		// Example: fileName "a1" gives SDPATH + "a1_small.jpg", next to the camera file "a1.jpg",
		// so the original file is left untouched.
		String path = SDPATH + fileName + "_small.jpg";
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
			out.flush();
			return path;
		} catch (IOException e) {
			ExceptionUtil.handle(e);
			// Falls back to the camera file's path, which exists only if the camera has written
			// it.
			return saveBitmap(fileName);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static void createSDDir() {
		File dir = new File(SDPATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}
}
