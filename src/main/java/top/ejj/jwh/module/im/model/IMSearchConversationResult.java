/*
 * Carries a conversation, an id, a title and a portrait URI between screens as a Parcelable. Of
 * the conversation only its type, written by enum name, and its target id are stored, so the copy
 * rebuilt from a parcel holds a new Conversation with just those two set. Fields are written and
 * read in one fixed order: type, target id, id, title, portrait URI.
 */
package top.ejj.jwh.module.im.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.model.Conversation;

/**
 * The conversation whose history is searched, with its title, portrait and target id. It travels
 * to the search screen as a Parcelable extra; the conversation is carried as its type and target id.
 */
public class IMSearchConversationResult implements Parcelable {

    private Conversation conversation;
    private String id;
    private String title;
    private String portraitUri;

    public IMSearchConversationResult() {
    }

    protected IMSearchConversationResult(Parcel in) {
        // The read order must match writeToParcel exactly; changing one without the other shifts
        // every later field.
        String type = in.readString();
        String targetId = in.readString();
        // A null type leaves conversation null; the target id is still read above so the following
        // fields keep their places.
        if (type != null) {
            conversation = new Conversation();
            // valueOf throws IllegalArgumentException for a name that is not a ConversationType
            // constant.
            conversation.setConversationType(Conversation.ConversationType.valueOf(type));
            conversation.setTargetId(targetId);
        }
        id = in.readString();
        title = in.readString();
        portraitUri = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A conversation with a null type writes null here but still writes its target id; on
        // reading, that target id is dropped because no Conversation is built.
        boolean hasType = conversation != null && conversation.getConversationType() != null;
        dest.writeString(hasType ? conversation.getConversationType().name() : null);
        dest.writeString(conversation != null ? conversation.getTargetId() : null);
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(portraitUri);
    }

    @Override
    public int describeContents() {
        // Zero: the parcel carries only strings, no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances and arrays from a parcel.
     */
    public static final Creator<IMSearchConversationResult> CREATOR = new Creator<IMSearchConversationResult>() {
        @Override
        public IMSearchConversationResult createFromParcel(Parcel in) {
            return new IMSearchConversationResult(in);
        }

        @Override
        public IMSearchConversationResult[] newArray(int size) {
            return new IMSearchConversationResult[size];
        }
    };

    public Conversation getConversation() {
        return conversation;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }
}
