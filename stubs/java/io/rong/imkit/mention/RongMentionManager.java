// Stand-in for RongCloud IMKit 2.x io.rong.imkit.mention.RongMentionManager (on-device replacement of the cloud SDK).
package io.rong.imkit.mention;

import android.text.Editable;
import android.widget.EditText;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.UserInfo;

/** Tracks the "@name" mentions typed into the open conversation's input. */
public class RongMentionManager {

    private static final RongMentionManager instance = new RongMentionManager();

    private IMentionedInputListener mentionedInputListener;
    private WeakReference<EditText> input = new WeakReference<>(null);
    private Conversation.ConversationType conversationType;
    private String targetId;
    private final List<UserInfo> mentioned = new ArrayList<>();

    public static RongMentionManager getInstance() {
        return instance;
    }

    public void setMentionedInputListener(IMentionedInputListener listener) {
        mentionedInputListener = listener;
    }

    /** RongExtension: this input now belongs to the conversation shown. */
    public void attach(EditText editText, Conversation.ConversationType type, String targetId) {
        if (input.get() != editText || type != conversationType || targetId == null || !targetId.equals(this.targetId)) {
            mentioned.clear();
        }
        input = new WeakReference<>(editText);
        conversationType = type;
        this.targetId = targetId;
    }

    public void detach(EditText editText) {
        if (input.get() == editText) {
            input = new WeakReference<>(null);
            mentioned.clear();
        }
    }

    /** RongExtension: "@" was typed. */
    public void onAtTyped() {
        if (mentionedInputListener != null) {
            mentionedInputListener.onMentionedInput(conversationType, targetId);
        }
    }

    /** Writes "@name " into the input at the cursor (after an "@" just typed) and remembers the user. */
    public void mentionMember(UserInfo userInfo) {
        if (userInfo == null || userInfo.getUserId() == null) {
            return;
        }
        mentioned.add(userInfo);
        EditText editText = input.get();
        if (editText == null) {
            return;
        }
        Editable text = editText.getText();
        int cursor = editText.getSelectionEnd();
        if (cursor < 0 || cursor > text.length()) {
            cursor = text.length();
        }
        boolean atTyped = cursor > 0 && text.charAt(cursor - 1) == '@';
        String insert = (atTyped ? "" : "@") + nameOf(userInfo) + " ";
        text.insert(cursor, insert);
        editText.setSelection(Math.min(cursor + insert.length(), editText.getText().length()));
    }

    private static String nameOf(UserInfo userInfo) {
        String name = userInfo.getName() == null ? userInfo.getUserId() : userInfo.getName();
        return name.startsWith("@") ? name.substring(1) : name;
    }

    /** The mentions still present in the input being sent (null when none); forgets them. */
    public MentionedInfo onSendButtonClick() {
        EditText editText = input.get();
        String text = editText == null ? "" : editText.getText().toString();
        List<String> ids = new ArrayList<>();
        for (UserInfo user : mentioned) {
            if (text.contains("@" + nameOf(user)) && !ids.contains(user.getUserId())) {
                ids.add(user.getUserId());
            }
        }
        mentioned.clear();
        return ids.isEmpty() ? null : new MentionedInfo(MentionedInfo.MentionedType.PART, ids, null);
    }
}
