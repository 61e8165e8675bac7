/*
 * Parcelable holder for call-answer notification data: a user id, call and audio types, session
 * ids, ports, transferNum, audio bit and sample rate, an RTP server address with rtpAPort and
 * rtpVPort, call and dialog ids and cmd. Each field has a getter and a setter. writeToParcel and
 * the Parcel constructor move all sixteen fields, three strings and thirteen ints, in the same
 * fixed order. CREATOR rebuilds instances through that constructor when Android reads them back
 * from a Parcel.
 */
package com.android.business.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AnswerNotifyInfo implements Parcelable{
    private String userId;
    private int callType;
    private int audioType;
    private int audioSessionID;
    private int videoSessionID;
    private int audioPort;
    private int videoPort;
    private String transferNum;
    private int audioBit;
    private int sampleRate;
    private String rtpServIP;
    private int rtpAPort;
    private int rtpVPort;
    private int callId;
    private int dlgId;
    private int cmd;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public int getAudioType() {
        return audioType;
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }

    public int getAudioSessionID() {
        return audioSessionID;
    }

    public void setAudioSessionID(int audioSessionID) {
        this.audioSessionID = audioSessionID;
    }

    public int getVideoSessionID() {
        return videoSessionID;
    }

    public void setVideoSessionID(int videoSessionID) {
        this.videoSessionID = videoSessionID;
    }

    public int getAudioPort() {
        return audioPort;
    }

    public void setAudioPort(int audioPort) {
        this.audioPort = audioPort;
    }

    public int getVideoPort() {
        return videoPort;
    }

    public void setVideoPort(int videoPort) {
        this.videoPort = videoPort;
    }

    public String getTransferNum() {
        return transferNum;
    }

    public void setTransferNum(String transferNum) {
        this.transferNum = transferNum;
    }

    public int getAudioBit() {
        return audioBit;
    }

    public void setAudioBit(int audioBit) {
        this.audioBit = audioBit;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public String getRtpServIP() {
        return rtpServIP;
    }

    public void setRtpServIP(String rtpServIP) {
        this.rtpServIP = rtpServIP;
    }

    public int getRtpAPort() {
        return rtpAPort;
    }

    public void setRtpAPort(int rtpAport) {
        this.rtpAPort = rtpAport;
    }

    public int getRtpVPort() {
        return rtpVPort;
    }

    public void setRtpVPort(int rtpVPort) {
        this.rtpVPort = rtpVPort;
    }

    public int getCallId() {
        return callId;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

    public int getDlgId() {
        return dlgId;
    }

    public void setDlgId(int dlgId) {
        this.dlgId = dlgId;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    /**
     * No-argument constructor for building an instance field by field through the setters; any
     * field left unset stays 0 or null.
     */
    public AnswerNotifyInfo(){

    }
    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding, removing or moving
     * a field on only one side shifts every value that follows.
     */
    protected AnswerNotifyInfo(Parcel in) {
        userId = in.readString();
        callType = in.readInt();
        audioType = in.readInt();
        audioSessionID = in.readInt();
        videoSessionID = in.readInt();
        audioPort = in.readInt();
        videoPort = in.readInt();
        transferNum = in.readString();
        audioBit = in.readInt();
        sampleRate = in.readInt();
        rtpServIP = in.readString();
        rtpAPort = in.readInt();
        rtpVPort = in.readInt();
        callId = in.readInt();
        dlgId = in.readInt();
        cmd = in.readInt();
    }

    /**
     * The Parcelable mechanism looks up this static field by name to recreate single objects and
     * typed arrays from a Parcel.
     */
    public static final Creator<AnswerNotifyInfo> CREATOR = new Creator<AnswerNotifyInfo>() {
        @Override
        public AnswerNotifyInfo createFromParcel(Parcel in) {
            return new AnswerNotifyInfo(in);
        }

        @Override
        public AnswerNotifyInfo[] newArray(int size) {
            return new AnswerNotifyInfo[size];
        }
    };

    /**
     * Returns 0 because only strings and ints are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used; a null string field is written as null by Parcel and read
     * back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(userId);
        parcel.writeInt(callType);
        parcel.writeInt(audioType);
        parcel.writeInt(audioSessionID);
        parcel.writeInt(videoSessionID);
        parcel.writeInt(audioPort);
        parcel.writeInt(videoPort);
        parcel.writeString(transferNum);
        parcel.writeInt(audioBit);
        parcel.writeInt(sampleRate);
        parcel.writeString(rtpServIP);
        parcel.writeInt(rtpAPort);
        parcel.writeInt(rtpVPort);
        parcel.writeInt(callId);
        parcel.writeInt(dlgId);
        parcel.writeInt(cmd);
    }
}
