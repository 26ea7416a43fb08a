/*
 * Gathers device and build facts through package-private setters and joins them into the appId
 * text; AppConfig.buildQua sets every field before calling format.
 */
package com.evledor.app;

public final class QuaInfo {
	private String alias;
	private String versionStatus;
	private String osVersion;
	private String brand;
	private String model;
	private String manufacturer;
	private String channel;
	private int width;
	private int height;
	private int sdkInt;

	/**
	 * Appended last by format and also sent as the QUA quaVersion.
	 */
	public static final String quaVersion = "V2";

	void setAlias(String alias) {
		this.alias = alias;
	}

	void setVersionStatus(String versionStatus) {
		this.versionStatus = versionStatus;
	}
	
	void setBrand(String brand){
		this.brand = brand;
	}

	void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	void setModel(String model) {
		this.model = model;
	}
	
	void setChannel(String channel) {
		this.channel = channel;
	}
	
	void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	
	void setHeight(int height) {
		this.height = height;
	}

	void setWidth(int width) {
		this.width = width;
	}

	void setSdkInt(int sdkInt) {
		this.sdkInt = sdkInt;
	}
	
	/**
	 * Fields join with _ within a group and & between groups, and width and height are divided by
	 * 16 using integer division. For a 1080x1920 official build this gives
	 * ADZB_brand_model_maker&release_sdk&67_120_14&OFF_V2&channel&V2. An unset string field
	 * appears as null.
	 */
	String format(){
		StringBuffer buffer = new StringBuffer();
		buffer.append(this.alias);
		buffer.append("_");
		buffer.append(this.brand);
		buffer.append("_");
		buffer.append(this.model);
		buffer.append("_");
		buffer.append(this.manufacturer);
		buffer.append("&");
		buffer.append(this.osVersion);
		buffer.append("_");
		buffer.append(this.sdkInt);
		buffer.append("&");
		buffer.append(this.width / 16);
		buffer.append("_");
		buffer.append(this.height / 16);
		buffer.append("_");
		buffer.append("14");
		buffer.append("&");
		buffer.append(this.versionStatus);
		buffer.append("&");
		buffer.append(this.channel);
		buffer.append("&");
		buffer.append(quaVersion);
		
		return buffer.toString();
	}
}
