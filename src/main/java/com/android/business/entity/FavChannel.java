/*
 * ORMLite table favChannel: a database-generated integer id and an integer capability column.
 */
package com.android.business.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "favChannel")
public class FavChannel {
	@DatabaseField(generatedId = true)
	int id;

	@DatabaseField(columnName = "capability")
	int capability;
}
