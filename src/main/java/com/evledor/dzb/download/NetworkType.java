package com.evledor.dzb.download;

/**
 * The network the device is on, as NetworkUtils detects it. getValue gives the number that the
 * request head sends as com.evledor.dzb.protobuf.NetType (same names, same numbers).
 */
public enum NetworkType {
	/** 还未探测 */
	UN_DETECT(0),
	/** 无网络 */
	NO_NETWORK(1),
	WIFI(2),
	/** 中国移动 2G，走代理 / 直连 */
	CMWAP(3),
	CMNET(4),
	/** 中国联通 2G，走代理 / 直连 */
	UNIWAP(5),
	UNINET(6),
	/** 中国电信，走代理 / 直连 */
	CTWAP(7),
	CTNET(8),
	/** 3G，走代理 / 直连 */
	WAP3G(9),
	NET3G(10),
	/** 4G，走代理 / 直连 */
	WAP4G(11),
	NET4G(12),
	/** 未知运营商，走代理 / 直连 */
	UNKNOW_WAP(13),
	UNKNOWN(14);

	private final int value;

	NetworkType(int value) {
		this.value = value;
	}

	public final int getValue() {
		return value;
	}

	/**
	 * The name the web views put in their user agent ("NetType/WIFI").
	 */
	public final String getName() {
		return name();
	}
}
