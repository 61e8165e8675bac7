/*
 * Groups three nested static types; only VideoType holds data, an index read through getIndex.
 */
package com.android.business.entity;

public class VideoShareInfo {
	public static class VideoType {
		private int index;

		public int getIndex() {
			return index;
		}
	}

	public static class CategoryType {
	}

	public static class QueryCondition {
	}
}
