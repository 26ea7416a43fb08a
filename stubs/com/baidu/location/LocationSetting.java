// Part of the stand-in for the Baidu location SDK: the device's position, which on this host is a
// setting rather than a GPS fix. System properties (with their defaults): dzb.lat (22.5550),
// dzb.lng (113.8830), dzb.province (广东省), dzb.city (深圳市), dzb.district (宝安区),
// dzb.street (创业路), dzb.loctype (161 = network fix; 61 = GPS). The map stand-in's places lie
// around this position.
package com.baidu.location;

public final class LocationSetting {

	private LocationSetting() {
	}

	public static double latitude() {
		return number("dzb.lat", 22.5550);
	}

	public static double longitude() {
		return number("dzb.lng", 113.8830);
	}

	public static String province() {
		return System.getProperty("dzb.province", "广东省");
	}

	public static String city() {
		return System.getProperty("dzb.city", "深圳市");
	}

	public static String district() {
		return System.getProperty("dzb.district", "宝安区");
	}

	public static String street() {
		return System.getProperty("dzb.street", "创业路");
	}

	public static int locType() {
		return (int) number("dzb.loctype", BDLocation.TypeNetWorkLocation);
	}

	private static double number(String key, double fallback) {
		String value = System.getProperty(key);
		if (value == null || value.trim().length() == 0) {
			return fallback;
		}
		try {
			return Double.parseDouble(value.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}
}
