package com.evledor.dzb.download;

/**
 * Mutable network description that starts undetected, with empty strings and port -1.
 */
public final class NetworkStatus {
	
	public NetworkType state = NetworkType.UN_DETECT;
	public String host = "";
	public int port = -1;
	public boolean secure = false;
	public String label = "";
	public String extra = "";
	
}
