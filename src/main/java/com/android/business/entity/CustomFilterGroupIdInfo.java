/*
 * ORMLite row of table tb_customgroup that adds a nullable content column, kept in contentJson, to
 * the id and pId passed to BaseGroupIdInfo; ORMLite uses the package-private no-argument
 * constructor to build rows when reading.
 */
package com.android.business.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tb_customgroup")
public class CustomFilterGroupIdInfo extends BaseGroupIdInfo {
    CustomFilterGroupIdInfo(){
    }

    public CustomFilterGroupIdInfo(String id, String pId, String content){
        super(id, pId);
        contentJson = content;
    }
    @DatabaseField(canBeNull = true, columnName = "content")
    String contentJson;

    public String getContentJson() {
        return contentJson;
    }

    public static final String CLM_CONTENT = "content";
}
