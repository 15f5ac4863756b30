/*
 * Defines a custom IM message with a prompt text, a review-form id and a group id, registered
 * under its own message tag. The same three strings travel two ways: as a UTF-8 JSON object
 * through encode and the byte-array constructor, and in a fixed order through writeToParcel and
 * the Parcel constructor. Readers use getContent for display and the two ids to open the review
 * screen.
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
 * 进群验证消息：告知群主有人申请入群，点开去审核
 */
@MessageTag(value = "EJJ:GroupJoinExamineMessage", flag = 3)
public class GroupJoinExamineMessage extends MessageContent {

    String content;//提示文字
    String verifyPageId;//审核单id
    String groupId;//申请加入的群

    public GroupJoinExamineMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // optString with a null fallback leaves a field null when its key is absent, so every
            // getter can return null; a JSON parse failure is logged and leaves all three fields
            // null.
            content = jsonObj.optString("content", null);
            verifyPageId = jsonObj.optString("verifyPageId", null);
            groupId = jsonObj.optString("groupId", null);
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // Key names must match those read in the byte-array constructor; putting a null value
            // drops the key, which decodes back to null.
            jsonObj.put("content", content);
            jsonObj.put("verifyPageId", verifyPageId);
            jsonObj.put("groupId", groupId);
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

    public GroupJoinExamineMessage(Parcel in) {
        // Read order must match writeToParcel exactly, because a Parcel carries no field names.
        content = in.readString();
        verifyPageId = in.readString();
        groupId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(verifyPageId);
        dest.writeString(groupId);
    }

    public static final Parcelable.Creator<GroupJoinExamineMessage> CREATOR = new Parcelable.Creator<GroupJoinExamineMessage>() {

        @Override
        public GroupJoinExamineMessage createFromParcel(Parcel source) {
            return new GroupJoinExamineMessage(source);
        }

        @Override
        public GroupJoinExamineMessage[] newArray(int size) {
            return new GroupJoinExamineMessage[size];
        }
    };

    public String getContent() {
        return content;
    }

    public String getVerifyPageId() {
        return verifyPageId;
    }

    public String getGroupId() {
        return groupId;
    }
}
