// Stands in for xUtils 2's HttpUtils (com.lidroid.xutils): sends a request or downloads a file on a
// background thread and reports progress, success and failure to the RequestCallBack on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpUtils {

	private static final int TIMEOUT = 15 * 1000;
	private static final String BOUNDARY = "----xutils" + System.nanoTime();

	public <T> void send(HttpMethod method, String url, RequestCallBack<T> callBack) {
		send(method, url, new RequestParams(), callBack);
	}

	/** The reply is read as UTF-8 text; the callback's type is String. */
	public <T> void send(final HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		// Each request runs on a new thread of its own, with no pool and no cache. Nothing is
		// returned to cancel it, whereas xUtils 2's send and download hand back an HttpHandler.
		start(callBack, new Job() {
			@Override
			public Object run() throws IOException, HttpException {
				HttpURLConnection connection = open(params.appendQueryString(url), method);
				if (method == HttpMethod.POST)
					writeBody(connection, params.getBodyParams(), callBack);
				InputStream in = reply(connection);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				copy(connection, in, out, callBack);
				return new String(out.toByteArray(), "UTF-8");
			}
		});
	}

	/** Saves the reply to target (its folders are made); a download that fails while writing leaves no file. */
	public void download(final String url, final String target, final RequestCallBack<File> callBack) {
		start(callBack, new Job() {
			@Override
			public Object run() throws IOException, HttpException {
				HttpURLConnection connection = open(url, HttpMethod.GET);
				InputStream in = reply(connection);
				File file = new File(target);
				if (file.getParentFile() != null)
					file.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(file);
				boolean done = false;
				try {
					copy(connection, in, out, callBack);
					done = true;
				} finally {
					out.close();
					if (!done)
						file.delete();
				}
				return file;
			}
		});
	}

	private interface Job {
		Object run() throws IOException, HttpException;
	}

	private static <T> void start(final RequestCallBack<T> callBack, final Job job) {
		new Thread("HttpUtils") {
			@Override
			public void run() {
				try {
					@SuppressWarnings("unchecked")
					final T result = (T) job.run();
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(new ResponseInfo<T>(result));
						}
					});
				} catch (Exception e) {
					final HttpException error = e instanceof HttpException ? (HttpException) e
							: new HttpException(String.valueOf(e.getMessage()), e);
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(error, error.getMessage());
						}
					});
				}
			}
		}.start();
	}

	private static HttpURLConnection open(String url, HttpMethod method) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		connection.setRequestMethod(method.name());
		return connection;
	}

	/** A form, or multipart/form-data when a value is a File. */
	private static void writeBody(HttpURLConnection connection, Map<String, Object> params,
			RequestCallBack<?> callBack) throws IOException {
		boolean multipart = false;
		for (Object value : params.values())
			multipart |= value instanceof File;
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (multipart) {
			connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			for (Map.Entry<String, Object> param : params.entrySet()) {
				String head = "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + param.getKey() + "\"";
				if (param.getValue() instanceof File) {
					File file = (File) param.getValue();
					body.write((head + "; filename=\"" + file.getName()
							+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
					InputStream in = new FileInputStream(file);
					try {
						pipe(in, body);
					} finally {
						in.close();
					}
				} else {
					body.write((head + "\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + nonNull(param.getValue()))
							.getBytes("UTF-8"));
				}
				body.write("\r\n".getBytes("UTF-8"));
			}
			body.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		} else {
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, Object> param : params.entrySet()) {
				if (form.length() > 0)
					form.append('&');
				form.append(RequestParams.encode(param.getKey())).append('=')
						.append(RequestParams.encode(nonNull(param.getValue())));
			}
			body.write(form.toString().getBytes("UTF-8"));
		}
		long total = body.size();
		connection.setDoOutput(true);
		connection.setFixedLengthStreamingMode(body.size());
		OutputStream out = connection.getOutputStream();
		// The whole body is built in memory first, so upload progress is reported only twice: at
		// zero and at the full size. xUtils reports it as the bytes go out.
		progress(callBack, total, 0, true);
		try {
			body.writeTo(out);
		} finally {
			out.close();
		}
		progress(callBack, total, total, true);
	}

	/** The body of a reply of status below 300; any other status is a failure. */
	private static InputStream reply(HttpURLConnection connection) throws IOException, HttpException {
		int status = connection.getResponseCode();
		if (status >= 300) {
			connection.disconnect();
			throw new HttpException(status + " " + connection.getResponseMessage(), null);
		}
		return connection.getInputStream();
	}

	private static void copy(HttpURLConnection connection, InputStream in, OutputStream out,
			RequestCallBack<?> callBack) throws IOException {
		try {
			long read = pipe(in, out);
			// Reply progress comes once, after the whole reply is read, with the byte count as
			// both total and current. xUtils reports it while reading, against the reply's length.
			progress(callBack, read, read, false);
		} finally {
			in.close();
			connection.disconnect();
		}
	}

	private static long pipe(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		long count = 0;
		for (int n; (n = in.read(buffer)) != -1; count += n)
			out.write(buffer, 0, n);
		return count;
	}

	private static void progress(final RequestCallBack<?> callBack, final long total, final long current,
			final boolean isUploading) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callBack.onLoading(total, current, isUploading);
			}
		});
	}

	private static String nonNull(Object value) {
		return value == null ? "" : value.toString();
	}
}
