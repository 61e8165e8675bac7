/*
 * Describes one local media item chosen by the user (image, video or album entry) along with its
 * tags, callback url, capture time and location. Instances cross component boundaries as a
 * Parcelable: writeToParcel writes the fields in a fixed order and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. Setting currentTime also rewrites addTime,
 * so the order of setter calls decides which addTime survives.
 */
package com.android.business.entity.archive;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;

/**
 * 选择路径资源类
 */
public class SelectResourceTypeInfo implements Parcelable {
    /**
     * 图片列表
     */
    public static final int IMAGE = 1;

    /**
     * 视频列表
     */
    public static final int VIDEO = 2;

    /**
     * 相册(系统本地相册)
     */
    public static final int ALBUM = 3;
    /**
     * SOURCE retention means the marker is dropped at compile time and only serves as a hint on
     * type, getType and setType.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SelectType {
    }

    /**
     * 选择的类型
     */
    @SelectType
    private int type;
    /**
     * 本地地址url
     */
    private String localUrl;
    /**
     * 录像需要额外字段tagCode（一个唯一的标识）
     */
    private String tagCode;
    /**
     * 自定义标记（根据业务需求处理，回调的时候需要原封不动的传递给回调页面）
     */
    private String tag;
    /**
     * 录像需要额外字段（当需要在回调之后还需要额外的操作时，可在此字段上设置回调的地址）
     */
    private String requestBackUrl;
    /**
     * 图像时录像的追加时间（一些业务需求需要在录像采集或者图片回调之后显示采集时间/录像的开始时间可以设置这个字段）
     */
    private String addTime;
    /**
     * 采集时间戳
     */
    private long currentTime;
    /**
     * 位置
     */
    private String address;

    public SelectResourceTypeInfo() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them (int, five strings around a
     * long, then address); adding or moving a field on one side without the other shifts every
     * later value.
     */
    protected SelectResourceTypeInfo(Parcel in) {
        type = in.readInt();
        localUrl = in.readString();
        tagCode = in.readString();
        tag = in.readString();
        requestBackUrl = in.readString();
        addTime = in.readString();
        currentTime = in.readLong();
        address = in.readString();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(localUrl);
        dest.writeString(tagCode);
        dest.writeString(tag);
        dest.writeString(requestBackUrl);
        dest.writeString(addTime);
        dest.writeLong(currentTime);
        dest.writeString(address);
    }

    /**
     * Used by Parcel to rebuild instances; createFromParcel delegates to the protected Parcel
     * constructor above.
     */
    public static final Creator<SelectResourceTypeInfo> CREATOR = new Creator<SelectResourceTypeInfo>() {
        @Override
        public SelectResourceTypeInfo createFromParcel(Parcel in) {
            return new SelectResourceTypeInfo(in);
        }

        @Override
        public SelectResourceTypeInfo[] newArray(int size) {
            return new SelectResourceTypeInfo[size];
        }
    };

    @SelectType
    public int getType() {
        return type;
    }

    public void setType(@SelectType int type) {
        this.type = type;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getTagCode() {
        return tagCode;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getRequestBackUrl() {
        return requestBackUrl;
    }

    public void setRequestBackUrl(String requestBackUrl) {
        this.requestBackUrl = requestBackUrl;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    /**
     * Besides storing the timestamp, this overwrites addTime, so a value set with setAddTime
     * before this call is lost, while one set after it is kept.
     */
    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
        SimpleDateFormat simpleDateFormat;
        // The pattern joins hour, minute and second with "-" rather than ":", and a new formatter
        // is built on each call using the default locale and time zone.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
        this.addTime = simpleDateFormat.format(currentTime);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
