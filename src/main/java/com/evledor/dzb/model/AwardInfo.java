package com.evledor.dzb.model;

import android.os.Parcel;

import java.io.Serializable;

/**
 * 提示信息类
 */
public final class AwardInfo implements Serializable {
	private static final long SERIAL_UID = 193839281982L;
	
	/** 消息类型取值 */
	public static final int TYPE_ONE = 1;
    /**
     * These are the values expected in messageType. A new AwardInfo has messageType 0, which
     * matches none of them.
     */
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
	
	/** 消息类型 */
	public int messageType = 0;
	/** 奖励数量 */
	public int awardCount = 0;
	/** 消息提示信息 */
	public String message = "";
	/** 下次时间 */
	public int nextTime = 0;

	public AwardInfo(){
		
	}
	
	/**
	 * This reads messageType, awardCount, message and nextTime in that order. Any parcel fed here
	 * must be written the same way, although AwardInfo itself is only Serializable.
	 */
	private AwardInfo(Parcel source) {
		messageType = source.readInt();
		awardCount = source.readInt();
        message = source.readString();
        nextTime = source.readInt();
	}

	/**
	 * @return the messageType
	 */
	public int getMessageType() {
		return messageType;
	}

	/**
	 * @param messageType
	 *            the messageType to set
	 */
	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	/**
	 * @return the awardCount
	 */
	public int getAwardCount() {
		return awardCount;
	}

	/**
	 * @param awardCount
	 *            the awardCount to set
	 */
	public void setAwardCount(int awardCount) {
		this.awardCount = awardCount;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @param message
	 *            the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * @return the nextTime
	 */
	private int getNextTime() {
		return nextTime;
	}

	/**
	 * @param nextTime
	 *            the nextTime to set
	 */
	public void setNextTime(int nextTime) {
		this.nextTime = nextTime;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("messageType = ");
		sb.append(messageType);
		sb.append(" awardCount = ");
		sb.append(awardCount);
		sb.append(" message = ");
		sb.append(message);
        sb.append(" nextTime = ");
		sb.append(nextTime);
		return sb.toString();
	}

}
