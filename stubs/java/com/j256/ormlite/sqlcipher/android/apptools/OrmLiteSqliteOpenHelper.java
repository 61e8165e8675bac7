// Replacement for SQLCipher's ORMLite open helper (ormlite-android-sqlcipher): hands on to ormlite-android's helper
// over Android's SQLite. The database is not encrypted; the password is not used.
package com.j256.ormlite.sqlcipher.android.apptools;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import com.j256.ormlite.support.ConnectionSource;

import net.sqlcipher.database.SQLiteDatabase;

public abstract class OrmLiteSqliteOpenHelper extends com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper {
	public OrmLiteSqliteOpenHelper(Context context, String databaseName, String password, CursorFactory factory,
			int databaseVersion) {
		super(context, databaseName, factory, databaseVersion);
	}

	public abstract void onCreate(SQLiteDatabase database, ConnectionSource connectionSource);

	public abstract void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion,
			int newVersion);

	/**
	 * Subclasses can't override the platform callbacks here. Each one reaches them only through
	 * the SQLCipher-typed abstract method, with the platform database wrapped.
	 */
	@Override
	public final void onCreate(android.database.sqlite.SQLiteDatabase database, ConnectionSource connectionSource) {
		onCreate(new SQLiteDatabase(database), connectionSource);
	}

	@Override
	public final void onUpgrade(android.database.sqlite.SQLiteDatabase database, ConnectionSource connectionSource,
			int oldVersion, int newVersion) {
		onUpgrade(new SQLiteDatabase(database), connectionSource, oldVersion, newVersion);
	}
}
