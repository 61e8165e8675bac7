/*
 * Holds a shared video's videoType, shareType, deviceCode, channelSeq and shareVideoId behind
 * getters only. The nested enums name the two share types and the two video types.
 */
package com.android.business.entity;

public class ShareVideoInfo {
	public enum ShareType {
		Authorize, Share
	}

	public enum VideoType {
		RealStream, RecordVideo
	}

	private VideoType videoType;
	private ShareType shareType;
	private String deviceCode;
	private long channelSeq;
	private long shareVideoId;

	public VideoType getVideoType() {
		return videoType;
	}

	public ShareType getShareType() {
		return shareType;
	}

	public String getDeviceCode() {
		return deviceCode;
	}

	public long getChannelSeq() {
		return channelSeq;
	}

	public long getShareVideoId() {
		return shareVideoId;
	}
}
