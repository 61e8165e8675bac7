/*
 * Parcelable carrying a caller id, a group id and transId as public fields, each with a getter and
 * a setter. writeToParcel writes callerId, groupId and transId in that order, and the Parcel
 * constructor, which CREATOR uses, reads them back in the same order.
 */
package com.android.business.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ByteVtCallInfo implements Parcelable{
    /**
     * Must match writeToParcel, two strings then one int; changing the order on only one side
     * makes each value land in the wrong field.
     */
    protected ByteVtCallInfo(Parcel in) {
        callerId = in.readString();
        groupId = in.readString();
        transId = in.readInt();
    }

    public static final Creator<ByteVtCallInfo> CREATOR = new Creator<ByteVtCallInfo>() {
        @Override
        public ByteVtCallInfo createFromParcel(Parcel in) {
            return new ByteVtCallInfo(in);
        }

        @Override
        public ByteVtCallInfo[] newArray(int size) {
            return new ByteVtCallInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(callerId);
        dest.writeString(groupId);
        dest.writeInt(transId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int transId;
    public String groupId;
    public String callerId;

    public int getTransId() {
        return transId;
    }

    public void setTransId(int transId) {
        this.transId = transId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getCallerId() {
        return callerId;
    }

    public void setCallerId(String callerId) {
        this.callerId = callerId;
    }
}
