/*
 * Carries one highlighted span of text: its start and end indexes, a style name and the text
 * itself, and moves it across Android parcels. writeToParcel and the Parcel constructor must
 * handle the four fields in the same order: start, end, style name, then text. The setters are
 * private, so outside code can set the fields only through the constructors.
 */
package com.evledor.dzb.model.rongim;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;

public class HighLightFlag implements Parcelable {

    private int startIndex;
    private int endIndex;
    private String styleName;
    private String text;

    public final String getText() {
        return text;
    }

    private void setText(String text) {
        this.text = text;
    }

    public HighLightFlag() {
    }

    public final int getStartIndex() {
        return startIndex;
    }

    private void setStartIndex(int value) {
        this.startIndex = value;
    }

    public final int getEndIndex() {
        return endIndex;
    }

    private void setEndIndex(int value) {
        this.endIndex = value;
    }

    public final String getStyleName() {
        return styleName;
    }

    private void setStyleName(String value) {
        this.styleName = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(startIndex);
        parcel.writeInt(endIndex);
        ParcelUtils.writeToParcel(parcel, styleName);
        ParcelUtils.writeToParcel(parcel, text);
    }

    public HighLightFlag(int startIndex, int endIndex, String styleName, String text) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.styleName = styleName;
        this.text = text;
    }

    /**
     * The Android Parcelable contract requires this field to be public, static and named CREATOR,
     * because parcel-based creation goes through it.
     */
    public static final Creator<HighLightFlag> CREATOR = new HighLightFlagCreator();

    public HighLightFlag(Parcel parcel) {
        startIndex = parcel.readInt();
        endIndex = parcel.readInt();
        styleName = ParcelUtils.readFromParcel(parcel);
        text = ParcelUtils.readFromParcel(parcel);
    }
}
