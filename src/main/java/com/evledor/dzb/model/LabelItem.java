/*
 * Pairs an int code with a text label; toString returns only the label, so anything that displays
 * items through toString shows that text.
 */
package com.evledor.dzb.model;

/**
 *  标签内容的数据实体类
 */
public final class LabelItem {
    private int code;
    private String label;

    private LabelItem(int code, String label) {
        this.code = code;
        this.label = label;
    }

    @Override
    public final String toString() {
        return this.label;
    }

    private int getCode() {
        return this.code;
    }

    private String getLabel() {
        return this.label;
    }
}
