/*
 * ORMLite table favfolder: a database-generated integer id and an integer deepCount column.
 */
package com.android.business.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "favfolder")
public class FavFolder {
	@DatabaseField(generatedId = true)
	int id;

	@DatabaseField(columnName = "deepCount")
	int deepCount;
}
