/*
 * Defines a custom RongIM message content that carries a video's remote URL, cover URL, width and
 * height, duration text, summary text and local file path. The SDK builds it from bytes through
 * the byte-array constructor and turns it back into bytes through encode(), both as a UTF-8 JSON
 * object with the same seven keys. Across processes it is written to and read from a Parcel in one
 * fixed field order. Senders create it through obtain(), which stores width and height as strings,
 * and the item provider reads the fields through the getters.
 */
package top.ejj.jwh.module.im.utils.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 本类是自定义的消息体，用于制定消息的传输协议。
 */

@MessageTag(value = "EJJ:VideoMessage", flag = 3)
public class IMVideoMessage extends MessageContent {

    /**
     * Holds the remote video address that obtain() receives as url; the item provider plays it on
     * tap.
     */
    String imageUrl;//视频地址

    String thumbnailImage;//视频封面, url

    /**
     * Width and height are kept as decimal strings; the item provider parses them with
     * Integer.valueOf, so they must be numeric.
     */
    String width; //视频宽
    String height; //视频高
    /**
     * The constructor fills extra from duration_formatted and content from name.
     */
    String extra;//视频时长

    String content;//视频时长和大小简写
    String localPath;

    public IMVideoMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            // Each key is read only if present, so a missing key leaves its field null; a
            // malformed payload is logged, and the fields not read before the failure stay null.
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("imageUrl")) {
                imageUrl = jsonObj.getString("imageUrl");
            }
            if (jsonObj.has("thumbnailImage")) {
                thumbnailImage = jsonObj.getString("thumbnailImage");
            }
            if (jsonObj.has("width")) {
                width = jsonObj.getString("width");
            }
            if (jsonObj.has("height")) {
                height = jsonObj.getString("height");
            }
            if (jsonObj.has("extra")) {
                extra = jsonObj.getString("extra");
            }
            if (jsonObj.has("content")) {
                content = jsonObj.getString("content");
            }
            if (jsonObj.has("localPath")) {
                localPath = jsonObj.getString("localPath");
            }
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * 将对象的信息封装成byte数组返回给SDK内部使用。
     */
    @Override
    public byte[] encode() {
        // org.json drops a key whose value is null, so unset fields are left out of the payload
        // and decode back to null through the has() checks.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("imageUrl", imageUrl);
            jsonObj.put("thumbnailImage", thumbnailImage);
            jsonObj.put("width", width);
            jsonObj.put("height", height);
            jsonObj.put("extra", extra);
            jsonObj.put("content", content);
            jsonObj.put("localPath", localPath);
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        try {
            // Uses the same UTF-8 charset as the byte-array constructor; Java requires every
            // platform to support UTF-8.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 给消息赋值。
     * @param duration_formatted 视频时长+文件大小
     * @param height             视频高度
     * @param width              视频宽度
     * @param name               视频简述(时间+时长+大小)
     * @param url                视频远程地址
     * @param localPath          视频本地地址
     * @return IMVideoMessage 消息实体
     */
    public static IMVideoMessage obtain(String cover, String coverBase64, String duration_formatted, int height, int width, String name, String url, String localPath, String userId) {
        return new IMVideoMessage(cover, coverBase64, duration_formatted, height, width, name, url, localPath, userId);
    }

    public IMVideoMessage(String cover, String coverBase64, String duration_formatted, int height, int width, String name, String url, String localPath, String userId) {
        this.imageUrl = url;
        this.localPath = localPath;
        this.thumbnailImage = cover;
        // Numbers become decimal strings, e.g. height 1280 and width 720 are stored as "1280" and
        // "720".
        this.height = String.valueOf(height);
        this.width = String.valueOf(width);
        this.content = name;
        this.extra = duration_formatted;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other would put values into the wrong fields.
     */
    public IMVideoMessage(Parcel in) {
        imageUrl = in.readString();
        thumbnailImage = in.readString();
        width = in.readString();
        height = in.readString();
        extra = in.readString();
        content = in.readString();
        localPath = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeString(thumbnailImage);
        dest.writeString(width);
        dest.writeString(height);
        dest.writeString(extra);
        dest.writeString(content);
        dest.writeString(localPath);
    }

    /**
     * Android uses this creator to rebuild the message from a Parcel through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<IMVideoMessage> CREATOR = new Parcelable.Creator<IMVideoMessage>() {

        @Override
        public IMVideoMessage createFromParcel(Parcel source) {
            return new IMVideoMessage(source);
        }

        @Override
        public IMVideoMessage[] newArray(int size) {
            return new IMVideoMessage[size];
        }
    };

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getThumbnailImage() {
        return thumbnailImage;
    }

    public void setThumbnailImage(String thumbnailImage) {
        this.thumbnailImage = thumbnailImage;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
