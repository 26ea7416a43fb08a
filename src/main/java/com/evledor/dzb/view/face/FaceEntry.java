/*
 * Plain holder for one face: its icon resource id, its code text and a description; the
 * description can be set, but its getter is private.
 */
package com.evledor.dzb.view.face;

public final class FaceEntry {
    private int iconResId;

    private String code;

    private String description;

    public final int getIconResId() {
        return iconResId;
    }

    public final void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public final String getCode() {
        return code;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    private String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }
}
