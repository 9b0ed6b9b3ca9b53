// Stand-in for the Baidu location SDK's LocationClientOption: how often LocationClient reports and
// whether a fix carries the address. Mode, coordinate type and direction change nothing here, as the
// fix comes from a setting.
package com.baidu.location;

public class LocationClientOption {

	int scanSpan;
	boolean needAddress;

	public enum LocationMode {
		Hight_Accuracy
	}

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	/** Milliseconds between fixes while started; 0 reports once. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setNeedDeviceDirect(boolean needDeviceDirect) {
	}
}
