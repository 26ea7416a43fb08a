package com.evledor.dzb.model;

import android.os.Parcel;

/**
 * 分类
 */
public class Category implements Cloneable {
	/** 分类ID */
	int categoryId = 0;
	/** 分类名称 */
	String name = "";
	/** 分类颜色 */
	String color = "";
	/** 分类图标url */
	String iconUrl = "";
	/** 分类图标focusurl */
	String iconUrlFocus = "";

	public Category() {

	}

	/**
	 * Fields are read in declaration order: id, name, color, iconUrl, then iconUrlFocus. The
	 * writer must match this order.
	 */
	private Category(Parcel source) {
		categoryId = source.readInt();
		name = source.readString();
		color = source.readString();
		iconUrl = source.readString();
		iconUrlFocus = source.readString();
	}

	
	/**
	 * @return the categoryId
	 */
	public final int getCategoryId() {
		return categoryId;
	}

	/**
	 * @param categoryId
	 *            the categoryId to set
	 */
	public final void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}


	/**
	 * @return the name
	 */
	public final String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the color
	 */
	public final String getColor() {
		return color;
	}

	/**
	 * @param color
	 *            the color to set
	 */
	public final void setColor(String color) {
		this.color = color;
	}

	/**
	 * @return the iconUrl
	 */
	public final String getIconUrl() {
		return iconUrl;
	}

	/**
	 * @param iconUrl
	 *            the iconUrl to set
	 */
	public final void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	/**
	 * @return the IconUrlFocus
	 */
	public final String getIconUrlFocus() {
        return iconUrlFocus;
    }

    /**
     * @param iconUrlFocus the IconUrlFocus to set
     */
    public final void setIconUrlFocus(String iconUrlFocus)
    {
        this.iconUrlFocus = iconUrlFocus;
    }

    /**
     * Only categoryId counts, so two categories with the same id but different names or icons are
     * equal and collapse to one in a set.
     */
    @Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof Category)) {
			return false;
		}
		Category entryObj = (Category) obj;
		return entryObj.categoryId == this.categoryId;
	}

	@Override
	public int hashCode() {
		// The id itself is the hash, which stays consistent with equals.
		return categoryId;
	}

	@Override
	public Object clone() {
		Object object = null;
		try {
			// This cannot fail because the class implements Cloneable. Every field is an int or
			// String, so the copy is independent.
			object = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false); // should never fall into here!
		}
		return object;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		// The id is labelled "cid" in this output rather than categoryId.
		sb.append("cid");
		sb.append(" = ");
		sb.append(categoryId);
		sb.append(" name");
		sb.append(" = ");
        sb.append(name);
        sb.append(" color");
		sb.append(" = ");
		sb.append(color);
		sb.append(" iconUrl");
		sb.append(" = ");
        sb.append(iconUrl);
        sb.append(" IconUrlFocus");
        sb.append(" = ");
        sb.append(iconUrlFocus);
		return sb.toString();
	}



}
