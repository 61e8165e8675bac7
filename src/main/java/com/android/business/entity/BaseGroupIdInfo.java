package com.android.business.entity;

import com.j256.ormlite.field.DatabaseField;

/**
 * A group id and its parent id, the common columns of the group id tables.
 */
public class BaseGroupIdInfo {
	@DatabaseField(canBeNull = false, columnName = "groupId")
	String id;

	@DatabaseField(canBeNull = true, columnName = "pId")
	String pId;

	BaseGroupIdInfo() {
	}

	public BaseGroupIdInfo(String id, String pId) {
		this.id = id;
		this.pId = pId;
	}
}
