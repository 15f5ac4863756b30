/*
 * Defines a custom media message for a short video: obtain builds the outgoing form from a local
 * file and a duration, and setters add width, height, a base64 cover and a cover URI. encode and
 * the byte-array constructor turn these fields, plus the inherited media URL and local path, into
 * UTF-8 JSON and back, while writeToParcel and the Parcel constructor carry them in a fixed order.
 * Integer fields absent from the JSON decode as 0, and each URI is written and read only when
 * present.
 */
package top.ejj.jwh.module.im.utils.message;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.message.MediaMessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 小视频消息：本地文件先发出，上传后带远程地址、封面与尺寸
 */
@MessageTag(value = "EJJ:MicroVideoMessage", flag = 3)
public class MicroVideoMessage extends MediaMessageContent {

    /**
     * Seconds; set only by obtain or by decoding, with no setter in this class.
     */
    int duration;//时长（秒）
    int width;
    int height;
    /**
     * Serialized under the JSON key content rather than base64, so anything reading the raw
     * payload must use that key.
     */
    String base64;//封面缩略图base64
    Uri thumbUri;//封面地址

    public static MicroVideoMessage obtain(Uri localPath, int duration) {
        MicroVideoMessage message = new MicroVideoMessage();
        message.setLocalPath(localPath);
        message.duration = duration;
        return message;
    }

    /**
     * Private so outgoing messages are built through obtain, which sets the local path and
     * duration.
     */
    private MicroVideoMessage() {
    }

    public MicroVideoMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // optInt gives 0 for a missing or non-numeric key, so a payload without width or
            // height decodes as a 0 by 0 video.
            duration = jsonObj.optInt("duration");
            width = jsonObj.optInt("width");
            height = jsonObj.optInt("height");
            base64 = jsonObj.optString("content", null);
            // Each URI is guarded with has so an absent key leaves it null; without the check
            // getString would throw and skip every field parsed after it.
            if (jsonObj.has("thumbUri"))
                thumbUri = Uri.parse(jsonObj.getString("thumbUri"));
            if (jsonObj.has("mediaUrl"))
                setMediaUrl(Uri.parse(jsonObj.getString("mediaUrl")));
            if (jsonObj.has("localPath"))
                setLocalPath(Uri.parse(jsonObj.getString("localPath")));
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("duration", duration);
            jsonObj.put("width", width);
            jsonObj.put("height", height);
            jsonObj.put("content", base64);
            // Null URIs are skipped rather than written, matching the has checks in the byte-array
            // constructor.
            if (thumbUri != null)
                jsonObj.put("thumbUri", thumbUri.toString());
            if (getMediaUrl() != null)
                jsonObj.put("mediaUrl", getMediaUrl().toString());
            if (getLocalPath() != null)
                jsonObj.put("localPath", getLocalPath().toString());
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public MicroVideoMessage(Parcel in) {
        duration = in.readInt();
        width = in.readInt();
        height = in.readInt();
        base64 = in.readString();
        // The three URIs are read in the same slot order writeToParcel used; a null written in a
        // slot reads back as null.
        thumbUri = in.readParcelable(Uri.class.getClassLoader());
        setMediaUrl((Uri) in.readParcelable(Uri.class.getClassLoader()));
        setLocalPath((Uri) in.readParcelable(Uri.class.getClassLoader()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(duration);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(base64);
        dest.writeParcelable(thumbUri, flags);
        dest.writeParcelable(getMediaUrl(), flags);
        dest.writeParcelable(getLocalPath(), flags);
    }

    public static final Parcelable.Creator<MicroVideoMessage> CREATOR = new Parcelable.Creator<MicroVideoMessage>() {

        @Override
        public MicroVideoMessage createFromParcel(Parcel source) {
            return new MicroVideoMessage(source);
        }

        @Override
        public MicroVideoMessage[] newArray(int size) {
            return new MicroVideoMessage[size];
        }
    };

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }

    public void setThumbUri(Uri thumbUri) {
        this.thumbUri = thumbUri;
    }
}
