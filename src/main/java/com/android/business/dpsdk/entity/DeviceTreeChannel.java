/*
 * XStream mapping of a channel element in a device tree: each field is an XML attribute, and the
 * sort entries form an implicit list. getSortByCoding looks up a sort value by coding.
 * getChannelInfo turns the parsed attributes into a ChannelInfo, takes the channel index from the
 * id and merges the binary rights string with the device's talk right.
 */
package com.android.business.dpsdk.entity;

import android.text.TextUtils;

import com.android.business.entity.ChannelInfo;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.math.BigInteger;
import java.util.List;

@XStreamAlias("channel")
public class DeviceTreeChannel {
    @XStreamAsAttribute
    public String id ; //通道id 

    @XStreamAsAttribute
    public String name ; //通道名称

    @XStreamAsAttribute
    public String channelType ; //通道类型

    @XStreamAsAttribute
    public String cameraType ; //摄像机类型

    @XStreamAsAttribute
    public String longitude ; //经度

    @XStreamAsAttribute
    public String latitude ; //纬度

    @XStreamAsAttribute
    public String cameraFunctions;//摄像机功能标识

    @XStreamAsAttribute
    public String alarmType;

    @XStreamAsAttribute
    public String alarmLevel;
    
    //通道状态
    @XStreamAlias("Status")
    @XStreamAsAttribute
    public String status;	

    @XStreamAsAttribute
    public String faultCause;
    
    /**
     * CMS 扩充的信息
     */
    @XStreamAsAttribute
    public String cmsXmlExt;
    
    /**
     * 能力+权限，二进制字符串
     */
    @XStreamAsAttribute
    public String rights;
    
    /**
     * 车道号
     */
    @XStreamAsAttribute
    public String laneNo;
    
    @XStreamAlias("record_location")
    @XStreamAsAttribute
    public String recordLocation;

    /**
     * Returns the sort of the first entry whose coding equals the argument; returns 0 when coding
     * or the list is null or when no entry matches.
     */
    public int getSortByCoding(String coding) {
        int sort = 0;
        if(coding == null || sortInfoList == null) {
            return sort;
        }

        for(DeviceTreeSortInfo info : sortInfoList) {
            if(coding.equals(info.coding)) {
                sort = info.sort;
                break;
            }
        }

        return sort;
    }

    @XStreamAsAttribute
    public String height; //通道体模高度

    @XStreamAsAttribute
    public String defenseLine;//告警线信息

    @XStreamAsAttribute
    public String maxsplitscreen;//通道最大分屏数

    @XStreamAsAttribute
    @XStreamImplicit
    public List<DeviceTreeSortInfo> sortInfoList ; //排序信息列表

    @XStreamAsAttribute
    public String channelSN;
    
    @XStreamAlias("DoorType")
    @XStreamAsAttribute
    public String doorType;

    /**
     * The status is parsed only when it is non-empty, so an empty status leaves the ChannelInfo
     * state at whatever it already holds.
     */
    public ChannelInfo getChannelInfo(long devTalkRight) {
        ChannelInfo info = new ChannelInfo();
        info.setUuid(id);
        info.setChnSncode(id);
        info.setName(name);
        // The index is the text after the last '$': an id of "abc$1$0$3" gives 3, and an id with
        // no '$' is parsed whole because lastIndexOf returns -1.
        int index = id.lastIndexOf('$');
        info.setIndex(Integer.parseInt(id.substring(index+1)));
        if(!TextUtils.isEmpty(status)) {
            info.setState(Integer.parseInt(status));
        }
        // rights is read as a base-2 string, so "101" becomes 5; OR-ing in a devTalkRight of 8
        // gives 13, and longValue keeps only the low 64 bits.
        BigInteger b = new BigInteger(rights,2);
        // 合并通道权限与设备对讲权限
        long tempRights = b.longValue();
        tempRights |= devTalkRight;
        info.setRights(tempRights);
        return info;
    }
}
