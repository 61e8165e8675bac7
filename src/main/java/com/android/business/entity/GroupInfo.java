/*
 * Persists an organisation group to the ORMLite table groupInfo, keyed by groupId, with its name
 * and its parent's id. The parent id links groups into a tree. The device id list is not a column,
 * so every loaded object starts with an empty list.
 */
package com.android.business.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * A group (department) of the organisation tree, with the ids of the devices it holds.
 */
@DatabaseTable(tableName = "groupInfo")
public class GroupInfo {
	@DatabaseField(id = true, columnName = "groupId")
	private String groupId;

	@DatabaseField(columnName = "groupName")
	private String groupName;

	@DatabaseField(columnName = "parentId")
	private String parentId;

	private List<String> deviceIds = new ArrayList<String>();

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	/**
	 * Returns the live list, so callers add device ids straight into it.
	 */
	public List<String> getDeviceIds() {
		return deviceIds;
	}
}
