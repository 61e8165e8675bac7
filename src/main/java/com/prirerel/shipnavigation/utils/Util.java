/*
 * General UI and data helpers. Toasts, dialogs and the single progress dialog go through
 * runOnMain, so worker threads may call them. Shared UI state lives in two static fields that are
 * touched only inside those main-thread runnables. The remaining helpers check server replies,
 * convert time strings, read system dimensions, post notifications and send the push id in the
 * background.
 */
package com.prirerel.shipnavigation.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 通用工具。提示、对话框可在工作线程中调用，会转到主线程显示。
 */
public class Util {
	/** 通知渠道 */
	private static final String CHANNEL_ID = "shipnavigation_msg";
	/** 显示格式，也是 compareTime/getDuration 能解析的格式 */
	private static final String SHOW_FORMAT = "yyyy-MM-dd HH:mm";
	/** 服务器时间格式（可带 ".0" 等尾部） */
	private static final String[] PARSE_FORMATS = { "yyyy-MM-dd HH:mm:ss", SHOW_FORMAT };

	/**
	 * tipToast lets showTip cancel the previous tip. progressDialog holds the one open progress
	 * dialog.
	 */
	private static Toast tipToast;
	private static ProgressDialog progressDialog;

	/** 在主线程执行：已在主线程则立即执行 */
	private static void runOnMain(Runnable runnable) {
		// Off the main thread, the work is posted, so the method returns before the toast or
		// dialog appears.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			new Handler(Looper.getMainLooper()).post(runnable);
		}
	}

	public static void showToast(final Context context, final String text) {
		if (context == null) {
			return;
		}
		runOnMain(new Runnable() {
			@Override
			public void run() {
				// The application context is used, so the toast does not hold an Activity and
				// needs no finishing check.
				Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 提示：新的提示替换还在显示的上一条。
	 */
	public static void showTip(final Context context, final String text) {
		if (context == null) {
			return;
		}
		runOnMain(new Runnable() {
			@Override
			public void run() {
				if (tipToast != null) {
					tipToast.cancel();
				}
				tipToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
				tipToast.show();
			}
		});
	}

	public static void showDialog(final Context context, final String message) {
		if (context == null) {
			return;
		}
		runOnMain(new Runnable() {
			@Override
			public void run() {
				// The check runs inside the runnable because a posted runnable may run after the
				// Activity has started finishing, when showing a dialog would fail.
				if (isFinishing(context)) {
					return;
				}
				new AlertDialog.Builder(context).setTitle("提示").setMessage(message)
						.setPositiveButton("确定", null).show();
			}
		});
	}

	/**
	 * 显示进度框（同一时间只有一个，先关闭上一个）。
	 */
	public static void showProgressDialog(final Context context, final String message) {
		if (context == null) {
			return;
		}
		runOnMain(new Runnable() {
			@Override
			public void run() {
				// The old dialog is dismissed even if the new context is finishing, so a stale
				// dialog never stays open.
				dismissProgressDialog();
				if (isFinishing(context)) {
					return;
				}
				progressDialog = new ProgressDialog(context);
				progressDialog.setMessage(message);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();
			}
		});
	}

	public static void closeProgressDialog() {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				dismissProgressDialog();
			}
		});
	}

	private static void dismissProgressDialog() {
		if (progressDialog != null) {
			try {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			} catch (IllegalArgumentException e) {
				// 所在界面已关闭
			}
			// Cleared even when dismiss threw, so the next showProgressDialog starts fresh.
			progressDialog = null;
		}
	}

	private static boolean isFinishing(Context context) {
		// Non-Activity contexts count as not finishing.
		return context instanceof Activity && ((Activity) context).isFinishing();
	}

	/**
	 * 服务器返回是否可用（名为 isFail，但可用时返回 true）：
	 * null、""、"fail"（请求失败）、不是 JSON、没有 result 或 result 为 null/"null"/"false" 时返回 false，
	 * showTip 为 true 时提示原因。context 可为 null（此时不提示）。
	 */
	public static boolean isFail(Context context, String json, boolean showTip) {
		// "" is the failure value of doGet and doPost, and "fail" is the failure value of
		// getServerInfo.
		if (TextUtils.isEmpty(json) || "fail".equals(json)) {
			if (showTip) {
				showTip(context, "网络请求失败，请稍后重试");
			}
			return false;
		}
		try {
			// opt gives null for a missing key and JSONObject.NULL for a JSON null. Comparing
			// toString also catches the string "null" and both boolean and string false. For
			// example, {"result":0} and {"result":[]} return true.
			Object result = new JSONObject(json).opt("result");
			if (result == null || result == JSONObject.NULL || "null".equals(result.toString())
					|| "false".equals(result.toString())) {
				if (showTip) {
					showTip(context, "未查询到相关信息");
				}
				return false;
			}
			return true;
		} catch (JSONException e) {
			if (showTip) {
				showTip(context, "未查询到相关信息");
			}
			return false;
		}
	}

	/**
	 * 服务器时间转显示格式 yyyy-MM-dd HH:mm。接受 "yyyy-MM-dd HH:mm[:ss[.S]]" 和毫秒数；
	 * null/"null" 得 ""，其他无法识别的原样返回。
	 */
	public static String formatTime(String time) {
		if (time == null || "null".equals(time)) {
			return "";
		}
		Date date = parseTime(time);
		if (date == null) {
			return time;
		}
		return new SimpleDateFormat(SHOW_FORMAT).format(date);
	}

	/**
	 * 时间与当前时间之差（毫秒），过去为负。无法识别的时间按当前时间算（得 0）。
	 */
	public static long compareTime(String time) {
		Date date = parseTime(time);
		if (date == null) {
			return 0;
		}
		// A positive value means the time is in the future.
		return date.getTime() - System.currentTimeMillis();
	}

	/**
	 * start - end（毫秒）：大于 0 表示 end 早于 start。任一无法识别时得 0。
	 */
	public static long getDuration(String start, String end) {
		Date startDate = parseTime(start);
		Date endDate = parseTime(end);
		if (startDate == null || endDate == null) {
			return 0;
		}
		// For example, a start of 10:30 and an end of 10:00 on the same day give 1,800,000.
		return startDate.getTime() - endDate.getTime();
	}

	private static Date parseTime(String time) {
		if (time == null) {
			return null;
		}
		time = time.trim();
		// A digit string of 10 or more characters is taken as epoch milliseconds. Shorter digit
		// strings fall through to the patterns and fail.
		if (time.length() >= 10 && TextUtils.isDigitsOnly(time)) {
			return new Date(Long.parseLong(time));
		}
		for (String format : PARSE_FORMATS) {
			// A new formatter on each call keeps this usable from several threads.
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			// Non-lenient parsing rejects out-of-range fields. parse reads only a prefix, so a
			// trailing ".0" after the seconds is accepted. The seconds pattern must come first, or
			// inputs with seconds would parse with the seconds ignored.
			sdf.setLenient(false);
			try {
				return sdf.parse(time);
			} catch (ParseException e) {
				// 试下一种格式
			}
		}
		return null;
	}

	public static String getEtText(EditText editText) {
		return editText.getText().toString().trim();
	}

	/** null 或 "null" 得 "" */
	public static String filterTextNull(String text) {
		if (text == null || "null".equals(text)) {
			return "";
		}
		return text;
	}

	/** 拍照文件名（不含扩展名） */
	public static String getFileName() {
		// The millisecond part keeps two photos taken in the same second from sharing a name.
		return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(new Date());
	}

	public static int getStatusBarHeight(Context context) {
		return getSystemDimen(context, "status_bar_height");
	}

	public static int getNavigationBarHeight(Context context) {
		return getSystemDimen(context, "navigation_bar_height");
	}

	private static int getSystemDimen(Context context, String name) {
		Resources res = context.getResources();
		int id = res.getIdentifier(name, "dimen", "android");
		// An id of 0 means the platform has no such resource, and the result is then 0.
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	/** 是否有虚拟导航栏 */
	public static boolean checkDeviceHasNavigationBar(Context context) {
		Resources res = context.getResources();
		int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
		return id > 0 && res.getBoolean(id);
	}

	/**
	 * 状态栏通知，点击打开 target。
	 */
	public static void pushNotification(Context context, String title, String text,
			Class<?> target, int id) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent(context, target);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Using id as the request code gives each notification id its own PendingIntent.
		// UPDATE_CURRENT refreshes a matching one.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Creating an existing channel again with the same values has no effect, so this runs
			// on every call.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息通知",
					NotificationManager.IMPORTANCE_HIGH));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		int icon = context.getApplicationInfo().icon;
		// Falls back to a system icon when the app has no icon set.
		builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
				.setContentTitle(title).setContentText(text).setTicker(text)
				.setWhen(System.currentTimeMillis()).setAutoCancel(true)
				.setDefaults(Notification.DEFAULT_SOUND).setContentIntent(pendingIntent);
		// Posting with an id already shown replaces that notification.
		manager.notify(id, builder.build());
	}

	/**
	 * 把推送客户端 id 报给服务器，绑定到登录用户（未登录时不报，登录后再报）。在后台线程执行。
	 */
	public static void updateChaneId(final String cid) {
		if (Constants.loginUser == null || TextUtils.isEmpty(cid)) {
			return;
		}
		// Both values are URL-encoded here. MyHttp leaves existing %XX escapes alone, so nothing
		// is encoded twice.
		final String names = Constants.loginUser.getNames();
		new Thread() {
			@Override
			public void run() {
				try {
					String res = MyHttp.doGet(Constants.QY_SERVER_URL + Constants.QY_USER
							+ "?operator=updateChannelId&username=" + URLEncoder.encode(names, "UTF-8")
							+ "&channelid=" + URLEncoder.encode(cid, "UTF-8"));
					L.i("updateChaneId-->" + res);
				} catch (Exception e) {
					ExceptionUtil.handle(e);
				}
			}
		}.start();
	}

	/**
	 * 登录后读取设置：是否接收渡口消息（默认接收）。
	 */
	public static void initSetting(Context context) {
		// The default is true when the key has never been saved.
		Methods.ferryMsgFlag = PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean("ferry_msg", true);
	}
}
