/*
 * Parcelable state of a call connection: a callState flag, audio and video session ids, a callback
 * state, tid, a long handle, a request time, a group id and seq, each with a getter and a setter.
 * The Parcel constructor and writeToParcel move all nine fields in one shared order that starts
 * with seq and ends with handle, which is not the order they are declared in.
 */
package com.android.business.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CallConnectInfo implements Parcelable{
    private boolean callState;
    private int audioSessionId;
    private int videoSessionId;
    private int callbackState;
    private int tid;
    private long handle;
    private long requestTime;
    private String groupId;
    private int seq;

    /**
     * Empty constructor for filling the object through setters; any field left unset stays 0,
     * false or null.
     */
    public CallConnectInfo(){

    }

    /**
     * Must mirror writeToParcel exactly: seq, the two session ids, callbackState, requestTime,
     * groupId, tid, the flag byte and then handle; reading a long as an int would corrupt every
     * later field.
     */
    protected CallConnectInfo(Parcel in) {
        seq = in.readInt();
        audioSessionId = in.readInt();
        videoSessionId = in.readInt();
        callbackState = in.readInt();
        requestTime = in.readLong();
        groupId = in.readString();
        tid = in.readInt();
        // callState travels as a single byte written as 1 or 0, and any non-zero byte reads back
        // as true.
        callState = in.readByte() != 0;
        handle = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(seq);
        dest.writeInt(audioSessionId);
        dest.writeInt(videoSessionId);
        dest.writeInt(callbackState);
        dest.writeLong(requestTime);
        dest.writeString(groupId);
        dest.writeInt(tid);
        dest.writeByte((byte) (callState?1:0));
        dest.writeLong(handle);
    }

    /**
     * Android uses this to rebuild single instances and arrays from a parcel through the protected
     * constructor.
     */
    public static final Creator<CallConnectInfo> CREATOR = new Creator<CallConnectInfo>() {
        @Override
        public CallConnectInfo createFromParcel(Parcel in) {
            return new CallConnectInfo(in);
        }

        @Override
        public CallConnectInfo[] newArray(int size) {
            return new CallConnectInfo[size];
        }
    };

    public boolean isCallState() {
        return callState;
    }

    public void setCallState(boolean callState) {
        this.callState = callState;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getAudioSessionId() {
        return audioSessionId;
    }

    public void setAudioSessionId(int audioSessionId) {
        this.audioSessionId = audioSessionId;
    }

    public int getVideoSessionId() {
        return videoSessionId;
    }

    public void setVideoSessionId(int videoSessionId) {
        this.videoSessionId = videoSessionId;
    }

    public int getCallbackState() {
        return callbackState;
    }

    public void setCallbackState(int callbackState) {
        this.callbackState = callbackState;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public long getHandle() {
        return handle;
    }

    public void setHandle(long handle) {
        this.handle = handle;
    }
}
