// Part of the stand-in for the IM cloud SDK's message contents: the JSON form they travel in.
package io.rong.message;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

final class JsonContent {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private JsonContent() {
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

    static byte[] bytes(JSONObject json) {
        return json.toString().getBytes(UTF8);
    }

    static JSONObject parse(byte[] data) {
        if (data != null) {
            try {
                return new JSONObject(new String(data, UTF8));
            } catch (JSONException e) {
                // not JSON: an empty content
            }
        }
        return new JSONObject();
    }

    static String string(JSONObject json, String key) {
        return json.has(key) && !json.isNull(key) ? json.optString(key) : null;
    }
}
