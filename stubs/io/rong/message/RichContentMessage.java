// Stand-in for the IM cloud SDK's RichContentMessage: an image-and-text message content
// ("RC:ImgTextMsg") with title, text, picture url, link url and extra.
package io.rong.message;

import android.os.Parcel;

import org.json.JSONObject;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:ImgTextMsg", flag = MessageTag.ISCOUNTED)
public class RichContentMessage extends JsonContent {
    private String title;
    private String content;
    private String imgUrl;
    private String url;

    public RichContentMessage() {
    }

    public RichContentMessage(String title, String content, String imgUrl) {
        this.title = title;
        this.content = content;
        this.imgUrl = imgUrl;
    }

    public RichContentMessage(byte[] data) {
        JSONObject json = decode(data);
        title = string(json, "title");
        content = string(json, "content");
        imgUrl = string(json, "imageUri");
        url = string(json, "url");
    }

    public RichContentMessage(Parcel in) {
        title = ParcelUtils.readFromParcel(in);
        content = ParcelUtils.readFromParcel(in);
        imgUrl = ParcelUtils.readFromParcel(in);
        url = ParcelUtils.readFromParcel(in);
        readExtra(in);
    }

    public static RichContentMessage obtain(String title, String content, String imgUrl) {
        return new RichContentMessage(title, content, imgUrl);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    void putFields(JSONObject json) {
        put(json, "title", title);
        put(json, "content", content);
        put(json, "imageUri", imgUrl);
        put(json, "url", url);
    }

    @Override
    void writeFields(Parcel dest) {
        ParcelUtils.writeToParcel(dest, title);
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, imgUrl);
        ParcelUtils.writeToParcel(dest, url);
    }

    public static final Creator<RichContentMessage> CREATOR = new Creator<RichContentMessage>() {
        @Override
        public RichContentMessage createFromParcel(Parcel source) {
            return new RichContentMessage(source);
        }

        @Override
        public RichContentMessage[] newArray(int size) {
            return new RichContentMessage[size];
        }
    };
}
