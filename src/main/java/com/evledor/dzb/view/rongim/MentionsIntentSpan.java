package com.evledor.dzb.view.rongim;

import android.os.Parcel;
import android.text.ParcelableSpan;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable span that carries a text value through a Parcel. Clicking it does nothing.
 */
public class MentionsIntentSpan extends ClickableSpan implements ParcelableSpan {

    private final String text;


    public MentionsIntentSpan(String text) {
        this.text = text;
    }

    private MentionsIntentSpan(Parcel src) {
        // Reads fields in the order writeToParcel writes them, so the two must change together.
        text = src.readString();
    }

    private static boolean isEnabled() {
        return false;
    }

    @Override
    public int getSpanTypeId() {
        return 9097463;
    }

    @Override
    public void onClick(View widget) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
    }

    /** The platform's own span writer (hidden API of ParcelableSpan); same as writeToParcel. */
    public void writeToParcelInternal(Parcel dest, int flags) {
        writeToParcel(dest, flags);
    }

    /** The platform's own span type query (hidden API of ParcelableSpan); same as getSpanTypeId. */
    public int getSpanTypeIdInternal() {
        return getSpanTypeId();
    }

    private String getText() {
        return text;
    }
}
