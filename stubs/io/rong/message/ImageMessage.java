// Stand-in for the IM cloud SDK's ImageMessage: an image message content ("RC:ImgMsg") with a
// thumbnail, a local and a remote uri.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import org.json.JSONObject;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {
    private Uri thumUri;
    private Uri localUri;
    private Uri remoteUri;
    private String extra;

    public ImageMessage() {
    }

    public ImageMessage(byte[] data) {
        JSONObject json = JsonContent.parse(data);
        thumUri = uri(JsonContent.string(json, "thumUri"));
        localUri = uri(JsonContent.string(json, "localUri"));
        remoteUri = uri(JsonContent.string(json, "imageUri"));
        extra = JsonContent.string(json, "extra");
    }

    public ImageMessage(Parcel in) {
        thumUri = ParcelUtils.readUriFromParcel(in);
        localUri = ParcelUtils.readUriFromParcel(in);
        remoteUri = ParcelUtils.readUriFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        ImageMessage message = new ImageMessage();
        message.thumUri = thumUri;
        message.localUri = localUri;
        return message;
    }

    private static Uri uri(String value) {
        return value != null ? Uri.parse(value) : null;
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public void setThumUri(Uri thumUri) {
        this.thumUri = thumUri;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public void setLocalUri(Uri localUri) {
        this.localUri = localUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    public void setRemoteUri(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        JsonContent.put(json, "thumUri", thumUri);
        JsonContent.put(json, "localUri", localUri);
        // This cloud keeps files where they are: the remote uri is the uploaded one, or the local
        // file the sender picked.
        JsonContent.put(json, "imageUri", remoteUri != null ? remoteUri : localUri);
        JsonContent.put(json, "extra", extra);
        return JsonContent.bytes(json);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, thumUri);
        ParcelUtils.writeToParcel(dest, localUri);
        ParcelUtils.writeToParcel(dest, remoteUri);
        ParcelUtils.writeToParcel(dest, extra);
    }

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel source) {
            return new ImageMessage(source);
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };
}
