// Replacement for SQLCipher's ORMLite TableUtils (ormlite-android-sqlcipher): hands on to ORMLite's TableUtils.
package com.j256.ormlite.sqlcipher.android;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * Each method passes its arguments unchanged to ORMLite's own TableUtils and returns its result.
 */
public class TableUtils {
	public static <T> int createTable(ConnectionSource connectionSource, Class<T> dataClass) throws SQLException {
		return com.j256.ormlite.table.TableUtils.createTable(connectionSource, dataClass);
	}

	public static <T> int dropTable(ConnectionSource connectionSource, Class<T> dataClass, boolean ignoreErrors)
			throws SQLException {
		return com.j256.ormlite.table.TableUtils.dropTable(connectionSource, dataClass, ignoreErrors);
	}

	public static <T> int clearTable(ConnectionSource connectionSource, Class<T> dataClass) throws SQLException {
		return com.j256.ormlite.table.TableUtils.clearTable(connectionSource, dataClass);
	}
}
