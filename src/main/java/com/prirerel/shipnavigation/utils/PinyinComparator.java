/*
 * Orders SortModel items first by sort letter, with "#" after every letter, then by the names'
 * parser output.
 */
package com.prirerel.shipnavigation.utils;

import com.prirerel.shipnavigation.entity.SortModel;

import java.util.Comparator;

/**
 * 按首字母 A-Z 排序，"#" 组排在最后；同一组内按名称的拼音排序。
 */
public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		boolean other1 = "#".equals(o1.getSortLetters());
		boolean other2 = "#".equals(o2.getSortLetters());
		// For example, "#" against "B" returns 1, so "#" sorts after "B".
		if (other1 != other2) {
			return other1 ? 1 : -1;
		}
		int result = o1.getSortLetters().compareTo(o2.getSortLetters());
		if (result != 0) {
			return result;
		}
		CharacterParser parser = CharacterParser.getInstance();
		return parser.getSelling(o1.getName()).compareToIgnoreCase(parser.getSelling(o2.getName()));
	}
}
