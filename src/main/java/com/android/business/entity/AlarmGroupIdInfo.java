/*
 * Stores BaseGroupIdInfo rows in the ORMLite table tb_alarmgroup and adds no fields of its own.
 */
package com.android.business.entity;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tb_alarmgroup")
public class AlarmGroupIdInfo extends BaseGroupIdInfo {
}
