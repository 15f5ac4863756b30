// Stand-in for RongCloud IMLib 2.x io.rong.message.TextMessage (on-device, in-memory replacement of the cloud SDK).
package io.rong.message;

import android.os.Parcel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:TxtMsg", flag = MessageTag.ISCOUNTED)
public class TextMessage extends MessageContent {

    private String content;
    private String extra;

    public static TextMessage obtain(String text) {
        TextMessage message = new TextMessage();
        message.content = text;
        return message;
    }

    private TextMessage() {
    }

    public TextMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            content = json.optString("content", null);
            extra = json.optString("extra", null);
            JSONObject mention = json.optJSONObject("mentionedInfo");
            if (mention != null) {
                List<String> ids = new ArrayList<>();
                JSONArray arr = mention.optJSONArray("userIdList");
                for (int i = 0; arr != null && i < arr.length(); i++) {
                    ids.add(arr.getString(i));
                }
                setMentionedInfo(new MentionedInfo(MentionedInfo.MentionedType.valueOf(mention.getString("type")),
                        ids, mention.optString("mentionedContent", null)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("content", content);
            json.put("extra", extra);
            MentionedInfo info = getMentionedInfo();
            if (info != null) {
                JSONObject mention = new JSONObject();
                mention.put("type", info.getType().name());
                if (info.getMentionedUserIdList() != null) {
                    mention.put("userIdList", new JSONArray(info.getMentionedUserIdList()));
                }
                mention.put("mentionedContent", info.getMentionedContent());
                json.put("mentionedInfo", mention);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public List<String> getSearchableWord() {
        return content == null ? null : Collections.singletonList(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<TextMessage> CREATOR = new Creator<TextMessage>() {
        @Override
        public TextMessage createFromParcel(Parcel source) {
            return new TextMessage(source.createByteArray());
        }

        @Override
        public TextMessage[] newArray(int size) {
            return new TextMessage[size];
        }
    };
}
