/*
 * Maps a device channel to the ORMLite table "channels". Only uuid, the primary key, and name are
 * stored as columns. The sncode, index, state and rights fields live only in memory and are filled
 * through setters, and of these only state has a getter. The nested enums name SD-card format
 * results and PTZ moves.
 */
package com.android.business.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A channel of a device. Its uuid has the form "deviceId$1$0$index".
 */
@DatabaseTable(tableName = "channels")
public class ChannelInfo {
	/**
	 * As the primary key, two ChannelInfo objects with one uuid map to the same row.
	 */
	@DatabaseField(id = true, columnName = "uuid")
	private String uuid;

	@DatabaseField(columnName = "name")
	private String name;

	private String chnSncode;
	private int index;
	private int state;
	private long rights;

	public enum FormatSdcardResult {
		SdcardError
	}

	public enum PtzOperation {
		Up, Down, Left, Right, ZoomIn, ZoomOut
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setChnSncode(String chnSncode) {
		this.chnSncode = chnSncode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setRights(long rights) {
		this.rights = rights;
	}
}
