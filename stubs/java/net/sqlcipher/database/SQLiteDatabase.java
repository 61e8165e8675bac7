// Replacement for SQLCipher's database class (net.sqlcipher): wraps Android's SQLiteDatabase; there is no native
// library to load.
package net.sqlcipher.database;

import android.content.Context;

public class SQLiteDatabase {
	private final android.database.sqlite.SQLiteDatabase database;

	public SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
		this.database = database;
	}

	public static void loadLibs(Context context) {
	}
}
