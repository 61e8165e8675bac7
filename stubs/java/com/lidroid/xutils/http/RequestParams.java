// Stands in for xUtils 2's RequestParams: query-string parameters added to the address, and body
// parameters sent as a form, or as multipart/form-data when one of them is a file.
package com.lidroid.xutils.http;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {

	private final List<String[]> queryStringParams = new ArrayList<String[]>();
	/** Values are Strings or Files, in the order they were added. */
	private final Map<String, Object> bodyParams = new LinkedHashMap<String, Object>();

	public void addQueryStringParameter(String name, String value) {
		queryStringParams.add(new String[] { name, value });
	}

	public void addBodyParameter(String name, String value) {
		bodyParams.put(name, value);
	}

	public void addBodyParameter(String name, File file) {
		bodyParams.put(name, file);
	}

	/** The address with the query-string parameters appended, URL-encoded in UTF-8. */
	public String appendQueryString(String url) {
		StringBuilder builder = new StringBuilder(url);
		char separator = url.indexOf('?') < 0 ? '?' : '&';
		for (String[] param : queryStringParams) {
			builder.append(separator).append(encode(param[0])).append('=').append(encode(param[1]));
			separator = '&';
		}
		return builder.toString();
	}

	public Map<String, Object> getBodyParams() {
		return bodyParams;
	}

	public static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
