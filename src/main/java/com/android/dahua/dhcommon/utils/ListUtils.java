/*
 * Copies a window of a list, and appends one list to another while ignoring null arguments.
 */
package com.android.dahua.dhcommon.utils;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

    /**
     * 拆分list，取需要的list
     *
     * @param list  需要账目的list
     * @param start 开始条数
     * @param count 每次返回条数
     * @param <T>   范型
     * @return
     */
    public static <T> List<T> subList(List<T> list, int start, int count) {
        // Stays null, rather than becoming an empty list, for a null or empty list or a start
        // outside it.
        List<T> subList = null;
        if (start >= 0 && !EmptyUtils.isEmpty(list) && start < list.size()) {
            subList = new ArrayList<T>();
            int size = list.size();
            // The end index is clamped to the size, so with size 10, start 8 and count 5 the copy
            // holds items 8 and 9.
            subList.addAll(list.subList(start, start + count > size ? size : start + count));
        }
        return subList;
    }

    public static <T, S> void addAll(List<T> srcList, List<? extends T> toAddList) {
        if (srcList != null && toAddList != null) {
            srcList.addAll(toAddList);
        }
    }
}
