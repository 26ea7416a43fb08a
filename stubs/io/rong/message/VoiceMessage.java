// Stand-in for the IM cloud SDK's VoiceMessage: a voice message content ("RC:VcMsg"), the uri of
// the recording and its length in seconds.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import org.json.JSONObject;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:VcMsg", flag = MessageTag.ISCOUNTED)
public class VoiceMessage extends JsonContent {
    private Uri uri;
    private int duration;

    public VoiceMessage() {
    }

    public VoiceMessage(byte[] data) {
        JSONObject json = decode(data);
        uri = uri(json, "uri");
        duration = json.optInt("duration", 0);
    }

    public VoiceMessage(Parcel in) {
        uri = ParcelUtils.readUriFromParcel(in);
        duration = in.readInt();
        readExtra(in);
    }

    public static VoiceMessage obtain(Uri uri, int duration) {
        VoiceMessage message = new VoiceMessage();
        message.uri = uri;
        message.duration = duration;
        return message;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /** The text a notification shows for this message: "[语音]" and its length in seconds. */
    public String getPushContent() {
        return "[语音] " + duration + "\"";
    }

    @Override
    void putFields(JSONObject json) {
        put(json, "uri", uri);
        put(json, "duration", duration);
    }

    @Override
    void writeFields(Parcel dest) {
        ParcelUtils.writeToParcel(dest, uri);
        dest.writeInt(duration);
    }

    public static final Creator<VoiceMessage> CREATOR = new Creator<VoiceMessage>() {
        @Override
        public VoiceMessage createFromParcel(Parcel source) {
            return new VoiceMessage(source);
        }

        @Override
        public VoiceMessage[] newArray(int size) {
            return new VoiceMessage[size];
        }
    };
}
