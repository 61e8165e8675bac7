/*
 * Shared static state for the selected photos, read and changed across screens.
 */
package com.prirerel.shipnavigation.utils;

import java.util.ArrayList;

/**
 * 各界面共用的已选照片列表（最多 3 张）。
 */
public class Bimp {
	/** 照片网格已刷新到的张数 */
	public static int max = 0;
	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
