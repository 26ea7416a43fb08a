/*
 * Defines a custom chat message that shares a link card made of an image URL, a title, detail text
 * and a target URL. It travels two ways. encode turns it into UTF-8 JSON bytes and the byte-array
 * constructor parses them back, while writeToParcel and the Parcel constructor move it between
 * Android components. Each pair must agree on field names or on field order.
 */
package com.evledor.dzb.model.rongim;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evledor.dzb.util.LogHelper;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "DZB:ShareMsg", flag = 0x00000003)
public class ShareMessage extends MessageContent {

    private String imageUrl, title, detail, jumpUrl;

    public ShareMessage() {

    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here (image URL, title, detail, then jump URL) must match the reads in the
     * Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, imageUrl);
        ParcelUtils.writeToParcel(dest, title);
        ParcelUtils.writeToParcel(dest, detail);
        ParcelUtils.writeToParcel(dest, jumpUrl);
    }

    public ShareMessage(Parcel in) {
        setImageUrl(ParcelUtils.readFromParcel(in));
        setTitle(ParcelUtils.readFromParcel(in));
        setDetail(ParcelUtils.readFromParcel(in));
        setJumpUrl(ParcelUtils.readFromParcel(in));
    }

    /**
     * Null or empty fields are left out of the JSON, so a title of "" is sent as no key at all and
     * decodes back as null. If UTF-8 encoding fails, the method returns null.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            if (!TextUtils.isEmpty(this.getImageUrl())) {
                jsonObj.put("imageUrl", this.getImageUrl());
            }

            if (!TextUtils.isEmpty(this.getTitle())) {
                jsonObj.put("title", this.getTitle());
            }

            if (!TextUtils.isEmpty(this.getDetail())) {
                jsonObj.put("detail", this.getDetail());
            }

            if (!TextUtils.isEmpty(this.getJumpUrl())) {
                jsonObj.put("jumpUrl", this.getJumpUrl());
            }

        } catch (JSONException e) {
            // A JSON failure is only logged; the fields put before it stay in the object that is
            // encoded below.
            RLog.e(this, "JSONException", e.getMessage());
        }

        byte[] result = null;
        try {
            result = jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Only keys present in the JSON are copied, so fields missing from the payload stay null.
     * Parse failures are logged and leave the message with whatever fields were set before the
     * failure.
     */
    public ShareMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogHelper.e("JSONException", e.getMessage());
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            if (jsonObject.has("imageUrl")) {
                setImageUrl(jsonObject.optString("imageUrl"));
            }

            if (jsonObject.has("title")) {
                setTitle(jsonObject.optString("title"));
            }

            if (jsonObject.has("detail")) {
                setDetail(jsonObject.optString("detail"));
            }

            if (jsonObject.has("jumpUrl")) {
                setJumpUrl(jsonObject.optString("jumpUrl"));
            }

        } catch (JSONException e) {
            LogHelper.e("JSONException", e.getMessage());
        }
    }

    public static final Creator<ShareMessage> CREATOR = new ShareMessageCreator();

    /**
     * Used for logging; null fields print as "null".
     */
    @Override
    public String toString() {
        return "imageUrl = " + imageUrl
                + " title = " + title
                + " detail = " + detail
                + " jumpUrl = " + jumpUrl;
    }
}
