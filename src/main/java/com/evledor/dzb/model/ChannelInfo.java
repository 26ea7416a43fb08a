/*
 * Holds one channel's id and name, copied from a protobuf ChannelList message when the object is
 * built. The setters are private, so after construction the values change only from inside this
 * class. The id falls back to -1 and the name to an empty string.
 */
package com.evledor.dzb.model;

import android.text.TextUtils;

import com.evledor.dzb.util.ValueUtil;
import com.evledor.dzb.protobuf.ChannelList;

import java.io.Serializable;

/**
 * 频道类
 */
public final class ChannelInfo implements Serializable {
    /** SerialUID */
    private static final long versionUid = -8517428200272334931L;
    private int channelId = -1;
    private String channelName = "";

    public ChannelInfo(ChannelList channelInfo) {
        // A null message skips both reads and keeps the field defaults.
        if (channelInfo != null) {
            this.channelId = ValueUtil.getIntValue(channelInfo.channelid, -1);
            // TextUtils.isEmpty treats null and empty alike, so the stored name is never null.
            this.channelName = TextUtils.isEmpty(channelInfo.channelname) ? "" : channelInfo.channelname;
        }
    }

    /**
     * @return the channelId
     */
    public final int getId() {
        return channelId;
    }

    public final String getName() {
        return channelName;
    }

    /**
     * Same field as getId; either accessor gives the same id.
     */
    public final int getChannelId() {
        return channelId;
    }

    /**
     * @param channelId
     *            the channelId to set
     */
    private void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    /**
     * @return the channelName
     */
    public final String getChannelName() {
        return channelName;
    }

    /**
     * @param channelName
     *            the channelName to set
     */
    private void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
