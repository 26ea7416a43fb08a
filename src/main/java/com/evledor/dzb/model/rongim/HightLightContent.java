/*
 * Holds a piece of text, a list of highlight spans, and a byte state that records which of two
 * marks has been set, and moves all three across Android parcels. setState merges marks rather
 * than replacing them, so the state only grows from none to first or second and then to both,
 * until 0 resets it. The parcel layout is content, state, span count, then each span, and the
 * Parcel constructor reads it back in that order.
 */
package com.evledor.dzb.model.rongim;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;

import java.util.ArrayList;
import java.util.List;

public class HightLightContent implements Parcelable {

    public static final byte STATE_NONE = 0;
    public static final byte STATE_FIRST = 1;
    public static final byte STATE_SECOND = 2;
    public static final byte STATE_BOTH = 3;
    private byte state;
    private String content;
    public List<HighLightFlag> flags;
    private HighLightFlag flag;

    public final String getContent() {
        return this.content;
    }

    public final void setContent(String value) {
        this.content = value;
    }

    public final List<HighLightFlag> getFlags() {
        return this.flags;
    }

    public final void setFlags(List<HighLightFlag> value) {
        this.flags = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final byte getState() {
        return this.state;
    }

    /**
     * Example: with state at STATE_SECOND, setState(STATE_FIRST) yields STATE_BOTH, while from
     * STATE_NONE it yields STATE_FIRST. Any value outside 0 to 3 is treated as STATE_BOTH.
     */
    public final void setState(byte value) {
        switch (value) {
            case 0:
                this.state = 0;
                break;
            case 1:
                if ((STATE_BOTH == this.state) || (STATE_SECOND == this.state))
                    this.state = 3;
                else
                    this.state = 1;
                break;
            case 2:
                if ((STATE_BOTH == this.state) || (STATE_FIRST == this.state))
                    this.state = 3;
                else
                    this.state = 2;
                break;
            case 3:
                this.state = 3;
                break;
            default:
                this.state = 3;
                break;
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        ParcelUtils.writeToParcel(parcel, content);
        parcel.writeByte(state);

        // A null list is written as a count of 0, so after a round trip it comes back as an empty
        // list, not null.
        if (flags != null) {
            int size = flags.size();
            parcel.writeInt(size);
            for (HighLightFlag f : flags) {
                parcel.writeParcelable(f, i);
            }
        } else {
            parcel.writeInt(0);
        }
    }

    public static final Creator<HightLightContent> CREATOR = new HightLightContentCreator();

    public HightLightContent(Parcel parcel) {
        content = ParcelUtils.readFromParcel(parcel);
        state = parcel.readByte();
        final int size = parcel.readInt();
        flags = new ArrayList<HighLightFlag>();
        if (size != 0) {
            for (int i = 0; i < size; i += 1) {
                HighLightFlag f = parcel.readParcelable(HighLightFlag.class.getClassLoader());
                flags.add(f);
            }
        }
    }

    public HightLightContent() {

    }

    private HighLightFlag getFlag() {
        return this.flag;
    }

    private void setFlag(HighLightFlag value) {
        this.flag = value;
    }

}
