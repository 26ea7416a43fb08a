// Part of the stand-in for the Baidu map SDK: the small in-memory map that geocoding and POI search
// answer from. Its places are computed around the device's set position (com.baidu.location
// LocationSetting): factories, companies and everyday places at fixed distances and bearings, all
// in the set province, city and district.
package com.baidu.mapapi.search.core;

import com.baidu.location.LocationSetting;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class Places {

	private static final double METERS_PER_DEGREE = 111320.0;

	/** name, category, distance from the set position (m), bearing (degrees), road. */
	private static final Object[][] TEMPLATES = {
			{"宏达电子厂", "工厂", 350, 40, "工业路"},
			{"鑫达科技有限公司", "公司", 600, 130, "科技路"},
			{"华联超市", "超市", 800, 250, "人民路"},
			{"利丰服装厂", "工厂", 1200, 310, "创业路"},
			{"恒通物流有限公司", "公司", 1600, 75, "沿河路"},
			{"新华塑胶五金厂", "工厂", 2100, 190, "工业路"},
			{"城南公园", "公园", 2500, 160, "公园路"},
			{"盛世电子有限公司", "公司", 3200, 20, "科技路"},
			{"永信包装制品厂", "工厂", 4000, 280, "建设路"},
			{"中心客运站", "车站", 4500, 100, "人民路"},
			{"联合精密模具厂", "工厂", 5500, 220, "工业路"},
			{"万顺实业有限公司", "公司", 7000, 340, "建设路"},
			{"第二中学", "学校", 8000, 60, "学府路"},
			{"富源纸品厂", "工厂", 9500, 140, "沿河路"},
			{"博远光电有限公司", "公司", 12000, 200, "科技路"},
			{"金辉玩具厂", "工厂", 15000, 300, "创业路"},
			{"人民医院", "医院", 18000, 10, "人民路"},
			{"捷成鞋厂", "工厂", 22000, 115, "工业路"},
			{"创新电器有限公司", "公司", 28000, 240, "建设路"},
			{"大地食品厂", "工厂", 35000, 170, "沿河路"},
			{"远航机械有限公司", "公司", 45000, 330, "工业路"},
	};

	private Places() {
	}

	/** Every place, nearest first. */
	public static List<PoiInfo> all() {
		double lat0 = LocationSetting.latitude();
		double lng0 = LocationSetting.longitude();
		String city = LocationSetting.city();
		String district = LocationSetting.district();
		List<PoiInfo> list = new ArrayList<PoiInfo>();
		for (int i = 0; i < TEMPLATES.length; i++) {
			Object[] t = TEMPLATES[i];
			double distance = ((Integer) t[2]).doubleValue();
			double bearing = Math.toRadians(((Integer) t[3]).doubleValue());
			double lat = lat0 + distance * Math.cos(bearing) / METERS_PER_DEGREE;
			double lng = lng0 + distance * Math.sin(bearing) / (METERS_PER_DEGREE * Math.cos(Math.toRadians(lat0)));
			PoiInfo info = new PoiInfo();
			info.name = (String) t[0];
			info.city = city;
			info.address = district + t[4] + (i * 7 % 90 + 1) + "号";
			info.location = new LatLng(lat, lng);
			info.uid = uid(city + "/" + info.name);
			list.add(info);
		}
		return list;
	}

	/** The category a place was listed under (工厂, 公司, 超市 …). */
	public static String category(PoiInfo info) {
		for (Object[] t : TEMPLATES) {
			if (t[0].equals(info.name)) {
				return (String) t[1];
			}
		}
		return "";
	}

	/**
	 * Whether a place matches the keyword: any of its alternatives (split on "|" or "$") is part of
	 * the name, the address or the category, or the category ends it (e.g. "电子工厂" finds 工厂s).
	 * A blank keyword matches everything.
	 */
	public static boolean matches(PoiInfo info, String keyword) {
		if (keyword == null || keyword.trim().length() == 0) {
			return true;
		}
		String category = category(info);
		for (String part : keyword.split("[|$]")) {
			String k = part.trim();
			if (k.length() == 0) {
				continue;
			}
			if (info.name.contains(k) || info.address.contains(k) || (category.length() > 0 && (category.contains(k) || k.endsWith(category)))) {
				return true;
			}
		}
		return false;
	}

	/** Whether the city name given is the set city ("深圳" and "深圳市" are the same). */
	public static boolean isSetCity(String city) {
		if (city == null || city.trim().length() == 0) {
			return false;
		}
		return bare(city).equals(bare(LocationSetting.city()));
	}

	/** The places sorted by distance from the point, nearest first. */
	public static void sortByDistance(List<PoiInfo> list, final LatLng from) {
		Collections.sort(list, new Comparator<PoiInfo>() {
			@Override
			public int compare(PoiInfo a, PoiInfo b) {
				return Double.compare(DistanceUtil.getDistance(from, a.location), DistanceUtil.getDistance(from, b.location));
			}
		});
	}

	/** One page of the list (pageNum counts from 0). */
	public static List<PoiInfo> page(List<PoiInfo> list, int pageNum, int pageCapacity) {
		int size = pageCapacity > 0 ? pageCapacity : 10;
		int from = Math.max(0, pageNum) * size;
		if (from >= list.size()) {
			return new ArrayList<PoiInfo>();
		}
		return new ArrayList<PoiInfo>(list.subList(from, Math.min(list.size(), from + size)));
	}

	private static String bare(String city) {
		String c = city.trim();
		return c.endsWith("市") ? c.substring(0, c.length() - 1) : c;
	}

	private static String uid(String text) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < 12; i++) {
				sb.append(String.format("%02x", d[i] & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return Integer.toHexString(text.hashCode());
		}
	}
}
