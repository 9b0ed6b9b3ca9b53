// Stand-in for the Baidu location SDK's BDLocation: one fix, as LocationClient reads it from the
// setting hotpot.location.
package com.baidu.location;

public class BDLocation {

	private final double latitude;
	private final double longitude;
	private final String addrStr;

	BDLocation(double latitude, double longitude, String addrStr) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.addrStr = addrStr;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** null unless the option asked for the address. */
	public String getAddrStr() {
		return addrStr;
	}
}
