/*
 * ORMLite table favorite, holding only a database-generated integer id.
 */
package com.android.business.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "favorite")
public class Favorite {
	@DatabaseField(generatedId = true)
	int id;
}
