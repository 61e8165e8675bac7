/*
 * Joins a speech dictation result into plain text by taking the first candidate word of each ws
 * entry, in order.
 */
package com.prirerel.shipnavigation.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 讯飞语音听写结果解析
 */
public class JsonParser {

	/**
	 * 听写结果 {"ws":[{"cw":[{"w":"词"}]}, ...]}：按顺序拼接每个词的首选结果。
	 */
	public static String parseIatResult(String json) {
		StringBuilder ret = new StringBuilder();
		try {
			JSONArray words = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				JSONArray items = words.getJSONObject(i).getJSONArray("cw");
				ret.append(items.getJSONObject(0).getString("w"));
			}
		} catch (Exception e) {
			// On malformed input the words joined so far are returned, or an empty string if there
			// are none.
			ExceptionUtil.handle(e);
		}
		return ret.toString();
	}
}
