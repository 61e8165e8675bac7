/*
 * Stores BaseGroupIdInfo's group id and parent id in table tb_videogroup.
 */
package com.android.business.entity;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tb_videogroup")
public class VideoGroupIdInfo extends BaseGroupIdInfo {
}
