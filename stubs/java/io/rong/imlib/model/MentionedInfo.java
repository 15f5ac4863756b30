// Stand-in for RongCloud IMLib 2.x io.rong.imlib.model.MentionedInfo (on-device, in-memory replacement of the cloud SDK).
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** Who a message mentions: everybody (ALL) or the listed user ids (PART). */
public class MentionedInfo implements Parcelable {

    /**
     * RongCloud's MentionedType also gives each name an int value, through getValue and an
     * int-taking valueOf. This stub has the three names only.
     */
    public enum MentionedType {
        NONE, ALL, PART
    }

    private MentionedType type;
    private List<String> userIdList;
    private String mentionedContent;

    public MentionedInfo(MentionedType type, List<String> userIdList, String mentionedContent) {
        this.type = type;
        this.userIdList = userIdList;
        this.mentionedContent = mentionedContent;
    }

    public MentionedType getType() {
        return type;
    }

    public List<String> getMentionedUserIdList() {
        return userIdList;
    }

    public String getMentionedContent() {
        return mentionedContent;
    }

    /** True when this mention reaches the given user. */
    public boolean mentions(String userId) {
        return type == MentionedType.ALL || (type == MentionedType.PART && userIdList != null && userIdList.contains(userId));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type == null ? -1 : type.ordinal());
        dest.writeStringList(userIdList);
        dest.writeString(mentionedContent);
    }

    public static final Creator<MentionedInfo> CREATOR = new Creator<MentionedInfo>() {
        @Override
        public MentionedInfo createFromParcel(Parcel in) {
            int type = in.readInt();
            return new MentionedInfo(type < 0 ? null : MentionedType.values()[type], in.createStringArrayList(), in.readString());
        }

        @Override
        public MentionedInfo[] newArray(int size) {
            return new MentionedInfo[size];
        }
    };
}
