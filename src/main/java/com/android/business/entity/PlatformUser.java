/*
 * Stores a host and user name in the ORMLite table platformUser. The no-argument constructor lets
 * ORMLite build loaded rows. getId reads the id the database generates once a row is saved.
 */
package com.android.business.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One row per platform address and user name.
 */
@DatabaseTable(tableName = "platformUser")
public class PlatformUser {
	@DatabaseField(generatedId = true)
	int id;

	@DatabaseField(columnName = "host")
	String host;

	@DatabaseField(columnName = "userName")
	String userName;

	PlatformUser() {
	}

	public PlatformUser(String host, String userName) {
		this.host = host;
		this.userName = userName;
	}

	public int getId() {
		return id;
	}
}
