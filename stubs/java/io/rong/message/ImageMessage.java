// Stand-in for RongCloud IMLib 2.x io.rong.message.ImageMessage (on-device, in-memory replacement of the cloud SDK).
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MediaMessageContent {

    private Uri thumUri;
    private String extra;

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        ImageMessage message = new ImageMessage();
        message.thumUri = thumUri;
        message.setLocalPath(localUri);
        return message;
    }

    private ImageMessage() {
    }

    public ImageMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            String thumb = json.optString("thumUri", null);
            String url = json.optString("imageUri", null);
            String local = json.optString("localPath", null);
            thumUri = thumb == null ? null : Uri.parse(thumb);
            setMediaUrl(url == null ? null : Uri.parse(url));
            setLocalPath(local == null ? null : Uri.parse(local));
            extra = json.optString("extra", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("thumUri", thumUri == null ? null : thumUri.toString());
            json.put("imageUri", getMediaUrl() == null ? null : getMediaUrl().toString());
            json.put("localPath", getLocalPath() == null ? null : getLocalPath().toString());
            json.put("extra", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public void setThumUri(Uri thumUri) {
        this.thumUri = thumUri;
    }

    /** The remote address once uploaded, else the local file. */
    public Uri getRemoteUri() {
        return getMediaUrl() != null ? getMediaUrl() : getLocalPath();
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel source) {
            return new ImageMessage(source.createByteArray());
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };
}
