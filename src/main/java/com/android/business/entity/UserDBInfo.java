/*
 * ORMLite table tb_user, holding only a database-generated integer id.
 */
package com.android.business.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tb_user")
public class UserDBInfo {
	@DatabaseField(generatedId = true)
	int id;
}
