// Stand-in for the IM cloud SDK's LocationMessage: a location message content ("RC:LBSMsg"),
// latitude, longitude, place name and the uri of a map picture.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import org.json.JSONObject;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:LBSMsg", flag = MessageTag.ISCOUNTED)
public class LocationMessage extends JsonContent {
    private double lat;
    private double lng;
    private String poi;
    private Uri imgUri;

    public LocationMessage() {
    }

    public LocationMessage(byte[] data) {
        JSONObject json = decode(data);
        lat = json.optDouble("latitude", 0);
        lng = json.optDouble("longitude", 0);
        poi = string(json, "poi");
        imgUri = uri(json, "imgUri");
    }

    public LocationMessage(Parcel in) {
        lat = in.readDouble();
        lng = in.readDouble();
        poi = ParcelUtils.readFromParcel(in);
        imgUri = ParcelUtils.readUriFromParcel(in);
        readExtra(in);
    }

    public static LocationMessage obtain(double lat, double lng, String poi, Uri imgUri) {
        LocationMessage message = new LocationMessage();
        message.lat = lat;
        message.lng = lng;
        message.poi = poi;
        message.imgUri = imgUri;
        return message;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getPoi() {
        return poi;
    }

    public Uri getImgUri() {
        return imgUri;
    }

    public void setImgUri(Uri imgUri) {
        this.imgUri = imgUri;
    }

    @Override
    void putFields(JSONObject json) {
        put(json, "latitude", lat);
        put(json, "longitude", lng);
        put(json, "poi", poi);
        put(json, "imgUri", imgUri);
    }

    @Override
    void writeFields(Parcel dest) {
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        ParcelUtils.writeToParcel(dest, poi);
        ParcelUtils.writeToParcel(dest, imgUri);
    }

    public static final Creator<LocationMessage> CREATOR = new Creator<LocationMessage>() {
        @Override
        public LocationMessage createFromParcel(Parcel source) {
            return new LocationMessage(source);
        }

        @Override
        public LocationMessage[] newArray(int size) {
            return new LocationMessage[size];
        }
    };
}
