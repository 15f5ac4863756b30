/*
 * Defines a custom text message that replies to an earlier message in a group. It holds the
 * replied-to user's id and name, their original words, the reply text and an extra string, plus
 * the inherited mention info. encode writes these as UTF-8 JSON, nesting mention info as a type, a
 * user id list and mention text, and the byte-array constructor rebuilds a MentionedInfo from that
 * nested object. writeToParcel and the Parcel constructor carry the same fields in a fixed order,
 * with mention info last.
 */
package top.ejj.jwh.module.im.utils.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 群内回复某条文字消息：被回复人及其原话，加上回复内容
 */
@MessageTag(value = "EJJ:TextReplyMessage", flag = 3)
public class TextReplyMessage extends MessageContent {

    String replyUserId;//被回复人的IM id
    /**
     * Stored and serialized like the other strings; this class only passes it through.
     */
    String extra;
    String replyName;//被回复人名称
    String content;//回复内容
    String replyContent;//被回复的原话

    /**
     * Sets only the five strings; mention info stays unset unless setMentionedInfo is called
     * before the message is encoded.
     */
    public TextReplyMessage(String replyUserId, String extra, String replyName, String content, String replyContent) {
        this.replyUserId = replyUserId;
        this.extra = extra;
        this.replyName = replyName;
        this.content = content;
        this.replyContent = replyContent;
    }

    public TextReplyMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            replyUserId = jsonObj.optString("replyUserId", null);
            extra = jsonObj.optString("extra", null);
            replyName = jsonObj.optString("replyName", null);
            content = jsonObj.optString("content", null);
            replyContent = jsonObj.optString("replyContent", null);
            // Mention info is optional: without this key the decoded message has none.
            if (jsonObj.has("mentionedInfo")) {
                JSONObject mentionObj = jsonObj.getJSONObject("mentionedInfo");
                List<String> userIdList = new ArrayList<>();
                JSONArray userIdArr = mentionObj.optJSONArray("userIdList");
                // A missing userIdList yields an empty list rather than null, because the loop
                // tests userIdArr before reading its length.
                for (int i = 0; userIdArr != null && i < userIdArr.length(); i++) {
                    userIdList.add(userIdArr.getString(i));
                }
                // valueOf needs the type string to be a MentionedType constant name, which encode
                // ensures by writing name(); if type is missing, getString throws JSONException,
                // which is logged below, and the five strings already read are kept.
                setMentionedInfo(new MentionedInfo(MentionedInfo.MentionedType.valueOf(mentionObj.getString("type")),
                        userIdList, mentionObj.optString("mentionedContent", null)));
            }
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("replyUserId", replyUserId);
            jsonObj.put("extra", extra);
            jsonObj.put("replyName", replyName);
            jsonObj.put("content", content);
            jsonObj.put("replyContent", replyContent);
            MentionedInfo mentionedInfo = getMentionedInfo();
            if (mentionedInfo != null) {
                JSONObject mentionObj = new JSONObject();
                mentionObj.put("type", mentionedInfo.getType().name());
                // The list key is written only when the list is non-null; the decoder turns its
                // absence into an empty list.
                if (mentionedInfo.getMentionedUserIdList() != null)
                    mentionObj.put("userIdList", new JSONArray(mentionedInfo.getMentionedUserIdList()));
                mentionObj.put("mentionedContent", mentionedInfo.getMentionedContent());
                jsonObj.put("mentionedInfo", mentionObj);
            }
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

    public TextReplyMessage(Parcel in) {
        replyUserId = in.readString();
        extra = in.readString();
        replyName = in.readString();
        content = in.readString();
        replyContent = in.readString();
        // Read last, mirroring the writeParcelable call at the end of writeToParcel.
        setMentionedInfo((MentionedInfo) in.readParcelable(MentionedInfo.class.getClassLoader()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(replyUserId);
        dest.writeString(extra);
        dest.writeString(replyName);
        dest.writeString(content);
        dest.writeString(replyContent);
        dest.writeParcelable(getMentionedInfo(), flags);
    }

    public static final Parcelable.Creator<TextReplyMessage> CREATOR = new Parcelable.Creator<TextReplyMessage>() {

        @Override
        public TextReplyMessage createFromParcel(Parcel source) {
            return new TextReplyMessage(source);
        }

        @Override
        public TextReplyMessage[] newArray(int size) {
            return new TextReplyMessage[size];
        }
    };

    public String getReplyUserId() {
        return replyUserId;
    }

    public String getReplyName() {
        return replyName;
    }

    public String getContent() {
        return content;
    }

    public String getReplyContent() {
        return replyContent;
    }
}
