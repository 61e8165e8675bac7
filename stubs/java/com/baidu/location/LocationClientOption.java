// Stands in for Baidu location's LocationClientOption: how a LocationClient locates.
package com.baidu.location;

public class LocationClientOption {

	/** Hight_Accuracy: satellite and network fixes. */
	public enum LocationMode {
		Hight_Accuracy
	}

	private int scanSpan;

	public void setLocationMode(LocationMode mode) {
	}

	/** Only "gcj02", the coordinates of maps in China. */
	public void setCoorType(String coorType) {
		if (!"gcj02".equals(coorType))
			throw new IllegalArgumentException("only gcj02 coordinates are supported");
	}

	/** Milliseconds between fixes; below 1000 the client gives one fix only. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	/** Addresses come from Baidu's server, which is not used here: fixes carry none. */
	public void setIsNeedAddress(boolean isNeedAddress) {
	}

	int getScanSpan() {
		return scanSpan;
	}
}
