/*
 * Creates the local SQLite tables on first open. VERSION is 1 and onUpgrade is empty, so raising
 * VERSION leaves existing tables unchanged.
 */
package com.prirerel.shipnavigation.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库：推送消息 message、交易消息 trademsg（time 为毫秒数，按文本保存）和登录过的用户 shipusers。
 */
public class DBHelper extends SQLiteOpenHelper {
	private static final int VERSION = 1;

	/**
	 * name is the database file name, so each distinct name gives a separate database.
	 */
	public DBHelper(Context context, String name) {
		super(context, name, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table message(user text, time text, msg text)");
		db.execSQL("create table trademsg(user text, time text, msg text)");
		db.execSQL("create table shipusers(userid text, pwd text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
