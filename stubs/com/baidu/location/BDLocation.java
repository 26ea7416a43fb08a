// Stand-in for the Baidu location SDK's BDLocation: one location fix (coordinates, address parts,
// fix type 61 = GPS, 161 = network, and the GPS/network extras the app logs).
package com.baidu.location;

public class BDLocation {

	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;

	private double latitude = Double.MIN_VALUE;
	private double longitude = Double.MIN_VALUE;
	private float radius;
	private String time;
	private int locType;
	private String province;
	private String city;
	private String district;
	private String addrStr;
	private float speed;
	private int satelliteNumber = -1;
	private float direction = -1;
	private int operators;

	public BDLocation() {
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public float getRadius() {
		return radius;
	}

	/**
	 * Unlike the SDK, whose setters are public, this and the other non-coordinate setters here are
	 * package-private, filled by this package's LocationClient.
	 */
	void setRadius(float radius) {
		this.radius = radius;
	}

	public String getTime() {
		return time;
	}

	void setTime(String time) {
		this.time = time;
	}

	public int getLocType() {
		return locType;
	}

	void setLocType(int locType) {
		this.locType = locType;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getAddrStr() {
		return addrStr;
	}

	void setAddress(String province, String city, String district, String addrStr) {
		this.province = province;
		this.city = city;
		this.district = district;
		this.addrStr = addrStr;
	}

	public float getSpeed() {
		return speed;
	}

	public int getSatelliteNumber() {
		return satelliteNumber;
	}

	void setSatelliteNumber(int satelliteNumber) {
		this.satelliteNumber = satelliteNumber;
	}

	public float getDirection() {
		return direction;
	}

	/** The mobile operator of a network fix (0 = unknown). */
	public int getOperators() {
		return operators;
	}

	@Override
	public String toString() {
		return "BDLocation{type=" + locType + ", lat=" + latitude + ", lng=" + longitude + ", addr=" + addrStr + "}";
	}
}
