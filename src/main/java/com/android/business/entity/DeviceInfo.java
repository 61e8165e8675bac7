/*
 * Stores a device in the ORMLite table "devices" as a uuid primary key plus a name. The uuid can
 * be set but is never read back here.
 */
package com.android.business.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "devices")
public class DeviceInfo {
	@DatabaseField(id = true, columnName = "uuid")
	private String uuid;

	@DatabaseField(columnName = "name")
	private String name;

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
