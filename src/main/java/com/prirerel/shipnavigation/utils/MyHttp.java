/*
 * Blocking HTTP helper. doGet, doPost and getServerInfo all funnel into request, which
 * percent-escapes the URL, sets both timeouts, writes an optional form body and reads the whole
 * reply as UTF-8. The three differ only in how the body is built and in the value they return when
 * request throws.
 */
package com.prirerel.shipnavigation.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 阻塞的 HTTP 请求，只在工作线程中调用。返回去掉首尾空白的响应体（UTF-8）。
 * 失败（连接失败、超时、非 2xx）时：doGet/doPost 返回 ""，getServerInfo 返回 "fail"。都不抛异常。
 */
public class MyHttp {
	/**
	 * In milliseconds: up to 10 s to connect, and each read of the reply may wait up to 20 s.
	 */
	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 20000;

	public static String doGet(String url) {
		try {
			return request(url, null);
		} catch (Exception e) {
			// Exception rather than IOException is caught, so a runtime error such as a null url
			// also ends in "".
			L.e("doGet " + url + " : " + e);
			return "";
		}
	}

	/**
	 * 表单 POST，参数按 UTF-8 编码；url 可以已带 ?operator=... 。
	 */
	public static String doPost(String url, Map<String, String> params) {
		try {
			StringBuilder body = new StringBuilder();
			// With null params the body is "", which is still non-null, so request still sends a
			// POST.
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					if (body.length() > 0) {
						body.append('&');
					}
					// Pairs are joined in the map's iteration order, and URLEncoder turns spaces
					// into '+'. For example, {name:"a b", x:null} gives "name=a+b&x=".
					body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
					if (entry.getValue() != null) {
						body.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
					}
				}
			}
			return request(url, body.toString());
		} catch (Exception e) {
			L.e("doPost " + url + " : " + e);
			return "";
		}
	}

	public static String getServerInfo(String url) {
		try {
			return request(url, null);
		} catch (Exception e) {
			L.e("getServerInfo " + url + " : " + e);
			return "fail";
		}
	}

	/** post 为 null 时发 GET，否则以 post 为表单体发 POST */
	private static String request(String url, String post) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(escapeUrl(url)).openConnection();
		try {
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			// Method and doOutput must be set before getOutputStream, which opens the connection
			// for writing.
			if (post != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(post.getBytes("UTF-8"));
				out.close();
			}
			// getResponseCode sends the request. A 2xx reply with an empty body, such as 204,
			// passes and yields "".
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				throw new IOException("HTTP " + code);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				bytes.write(buf, 0, n);
			}
			in.close();
			// trim also turns a whitespace-only body into "", which callers cannot tell apart from
			// a failed doGet or doPost.
			return new String(bytes.toByteArray(), "UTF-8").trim();
		} finally {
			// Runs on success and also when the non-2xx IOException is thrown.
			conn.disconnect();
		}
	}

	/**
	 * 调用处直接拼接的中文、空格、引号、花括号等按 UTF-8 百分号编码（Android 的网络库也这样做），
	 * 已编码的部分和 URL 分隔符保持不变。
	 */
	private static String escapeUrl(String url) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			// Printable ASCII other than space and the listed characters is kept, including '%',
			// so existing %XX escapes and separators pass through. For example, "a b" becomes
			// "a%20b" and "港" becomes "%E6%B8%AF".
			if (c > 0x20 && c < 0x7f && "\"<>\\^`{|}".indexOf(c) < 0) {
				sb.append(c);
			} else {
				int end = i + 1;
				// A surrogate pair is encoded as one 4-byte UTF-8 sequence. A lone high surrogate
				// at the end is encoded on its own.
				if (Character.isHighSurrogate(c) && end < url.length()) {
					end++;
				}
				for (byte b : url.substring(i, end).getBytes("UTF-8")) {
					sb.append('%').append(String.format("%02X", b & 0xff));
				}
				// Skips the low surrogate that was already encoded; the loop's i++ then moves past
				// it.
				i = end - 1;
			}
		}
		return sb.toString();
	}
}
