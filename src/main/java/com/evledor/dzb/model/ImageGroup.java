package com.evledor.dzb.model;

import android.os.Parcel;

import java.io.Serializable;
import java.util.List;

/**
 * ImageGroup
 */
public final class ImageGroup implements Serializable {
	/** 图片总数 */
	private int total = 0;
	/** 图片列表 */
	private List<TopicInfo> images = null;

	public ImageGroup() {

	}

	private ImageGroup(Parcel source) {
		total = source.readInt();
		images = source.readArrayList(TopicInfo.class.getClassLoader());
	}

	/**
	 * @return the total
	 */
	public int getTotal() {
		// total is stored separately and is not derived from images, so it need not match
		// images.size(). images stays null until it is set.
		return total;
	}

	/**
	 * @param total
	 *            the total to set
	 */
	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * @return the images
	 */
	public List<TopicInfo> getImages() {
		return images;
	}

	/**
	 * @param images
	 *            the images to set
	 */
	public void setImages(List<TopicInfo> images) {
		this.images = images;
	}
}
