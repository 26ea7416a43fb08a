// Part of the stand-in for the IM cloud SDK's message contents: what they share. Each travels as a
// JSON object and parcels its own fields; both end with the "extra" string every content carries.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

import io.rong.common.ParcelUtils;
import io.rong.imlib.model.MessageContent;

abstract class JsonContent extends MessageContent {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private String extra;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /** Puts the content's own fields (extra is added after them). */
    abstract void putFields(JSONObject json);

    /** Writes the content's own fields (extra is written after them). */
    abstract void writeFields(Parcel dest);

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        putFields(json);
        put(json, "extra", extra);
        return json.toString().getBytes(UTF8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeFields(dest);
        ParcelUtils.writeToParcel(dest, extra);
    }

    /** The JSON object of encoded bytes (empty when they are none or not JSON), its extra taken. */
    JSONObject decode(byte[] data) {
        JSONObject json = new JSONObject();
        if (data != null) {
            try {
                json = new JSONObject(new String(data, UTF8));
            } catch (JSONException e) {
                // not JSON: an empty content
            }
        }
        extra = string(json, "extra");
        return json;
    }

    /** Reads extra, the last field of the parcel. */
    void readExtra(Parcel in) {
        extra = ParcelUtils.readFromParcel(in);
    }

    static void put(JSONObject json, String key, Object value) {
        if (value != null) {
            try {
                json.put(key, value instanceof CharSequence ? value.toString() : value);
            } catch (JSONException e) {
                // a value JSON can't hold is left out
            }
        }
    }

    static String string(JSONObject json, String key) {
        return json.has(key) && !json.isNull(key) ? json.optString(key) : null;
    }

    static Uri uri(JSONObject json, String key) {
        String value = string(json, key);
        return value != null ? Uri.parse(value) : null;
    }
}
