/*
 * Holds one album: a directory path plus the list of image paths shown for it, with count and
 * cover lookups that tolerate a null list.
 */
package com.evledor.dzb.imagepicker;

import java.util.ArrayList;

/**
 * 每个相册对应的类
 */
public final class AlbumItem {
	/**
	 * 专辑名称，也即用户手机中某个目录的路径
	 */
	private String pathName;

	/**
	 * 专辑中图片的路径列表
	 */
	private ArrayList<String> imagePaths = new ArrayList<String>();

	/**
	 * Stores the given list itself in place of the empty default; a null list is allowed and reads
	 * as zero images with no cover.
	 */
	public AlbumItem(String pathName, ArrayList<String> imagePaths) {
		this.pathName = pathName;
		this.imagePaths = imagePaths;
	}

	public final String getPathName() {
		return pathName;
	}

	@SuppressWarnings("unused")
	private void setPathName(String pathName) {
		this.pathName = pathName;
	}

	/**
	 * 获取相册中图片的数量
	 */
	public final int getImageCount() {
		return this.imagePaths == null ? 0 : this.imagePaths.size();
	}

	/**
	 * 返回相册中显示的封面图片
	 */
	public final String getCoverPath() {
		String imagePath = null;
		if (imagePaths != null && imagePaths.size() > 0) {
			imagePath = imagePaths.get(0);
		}
		return imagePath;
	}

	public final ArrayList<String> getImagePaths() {
		return this.imagePaths;
	}

	@Override
	public final String toString() {
		return "SelectImgGVItem { pathName = " + this.pathName + ", imagePath.size = " + (imagePaths == null ? 0 : imagePaths.size()) + '}';
	}
}
