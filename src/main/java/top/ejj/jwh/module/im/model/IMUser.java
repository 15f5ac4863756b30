/*
 * Serializable record of a chat participant or conversation entry. It carries identity under
 * several alternative fields (userId, user_id, id; username, name) next to message text, times and
 * 0/1 int flags for host, robot, gagged and blocked state. transUser folds the alternatives into
 * one base User by fixed precedence. The nested Type maps an int to a user kind by enum ordinal.
 * Data fields are package-private and reached through plain getters and setters, while isSelected
 * is a separate private flag.
 */
package top.ejj.jwh.module.im.model;

import com.base.model.IMKIT;
import com.base.model.User;
import com.base.utils.BaseUtils;

import java.io.Serializable;

public class IMUser implements Serializable {

    /**
     * Int flag values in 0/1 pairs, matching the int-typed 0/1 fields below rather than booleans.
     */
    public static final int STATE_USER_GAG_NO = 0;
    public static final int STATE_USER_GAG_RIGHT = 1;
    public static final int TAG_USER_IS_ROBOT = 1;
    public static final int TAG_USER_NOT_ROBOT = 0;
    public static final int TAG_USER_IS_IM_GROUP_MANAGER = 1;
    public static final int TAG_USER_NOT_IM_GROUP_MANAGER = 0;

    /**
     * The identifier may sit in user_id, userId or id; transUser reads them in the order userId,
     * user_id, id.
     */
    String user_id;
    String from_user_id;
    String fromUser;
    int isOnTop;
    IMKIT chat;
    int systemUser;
    // 头像
    String avatar;
    // 用户ID
    String id;
    // 用户名
    String username;
    // 是否是主
    // Chat 为 0:否 1:是
    // MessageModel 默认0
    int isHost;
    // 是否是机器人，0:否 1:是，默认0
    int isRobot;
    String name;
    String userId;
    String group_id;
    String idName;
    String fromUserRC;

    // -- 消息Message
    String content;
    // 服务端提供
    String time;
    // 本地提供
    String msg_timestamp;
    String created_at;
    int isGaged;
    /**
     * Per the existing note, 1 means messages from this conversation are refused.
     */
    int isStoped;//会话屏蔽 0为正常接受信息 1为拒绝接受信息

    String stop2time;

    /**
     * Private, unlike the data fields, and reached only through isSelected/setSelected.
     */
    private boolean isSelected;

	/**
	 * Leaves every field at its Java default (null, 0 or false).
	 */
	public IMUser() {
	}

    public int getSystemUser() {
        return systemUser;
    }

    public void setSystemUser(int systemUser) {
        this.systemUser = systemUser;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getIdName() {
        return idName;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFrom_user_id() {
        return from_user_id;
    }

    public void setFrom_user_id(String from_user_id) {
        this.from_user_id = from_user_id;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public int getIsOnTop() {
        return isOnTop;
    }

    public void setIsOnTop(int isOnTop) {
        this.isOnTop = isOnTop;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsHost() {
        return isHost;
    }

    public void setIsHost(int isHost) {
        this.isHost = isHost;
    }

    public int getIsRobot() {
        return isRobot;
    }

    public void setIsRobot(int isRobot) {
        this.isRobot = isRobot;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsg_timestamp() {
        return msg_timestamp;
    }

    public void setMsg_timestamp(String msg_timestamp) {
        this.msg_timestamp = msg_timestamp;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFromUserRC() {
        return fromUserRC;
    }

    public void setFromUserRC(String fromUserRC) {
        this.fromUserRC = fromUserRC;
    }

    public int getIsGaged() {
        return isGaged;
    }

    public void setIsGaged(int isGaged) {
        this.isGaged = isGaged;
    }

    public IMKIT getChat() {
        return chat;
    }

    public void setChat(IMKIT chat) {
        this.chat = chat;
    }

    public int getIsStoped() {
        return isStoped;
    }

    public void setIsStoped(int isStoped) {
        this.isStoped = isStoped;
    }

    public String getStop2time() {
        return stop2time;
    }

    public void setStop2time(String stop2time) {
        this.stop2time = stop2time;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Builds a new User each call, setting only id, name and avatar. Each starts from the blank
     * default declared just below and takes the first source that BaseUtils.isEmptyString rejects.
     */
    public User transUser() {
        User normalUser = new User();
        String normalId = "";
        String normalName = "";
        String normalAvatar = "";
        // Precedence example: userId empty, user_id "42", id "7" gives the User id "42"; id is
        // used only when both earlier fields are empty.
        if (!BaseUtils.isEmptyString(userId)) {
            normalId = userId;
        } else if (!BaseUtils.isEmptyString(user_id)) {
            normalId = user_id;
        } else if (!BaseUtils.isEmptyString(id)) {
            normalId = id;
        }
        normalUser.setId(normalId);

        // username wins over name; with username empty and name "Li", the User's name is "Li".
        if (!BaseUtils.isEmptyString(username)) {
            normalName = username;
        } else if (!BaseUtils.isEmptyString(name)) {
            normalName = name;
        }
        normalUser.setName(normalName);

        // The avatar has a single source, so it is either this field's value or the blank default.
        if (!BaseUtils.isEmptyString(avatar)) {
            normalAvatar = avatar;
        }
        normalUser.setAvatar(normalAvatar);
        return normalUser;
    }

    /**
     * The wire value is the ordinal: normal 0, developer 1, groupAssistant 2, tips 3. Reordering
     * or inserting constants changes what each int means.
     */
    public enum Type {
        normal, developer, groupAssistant, tips;

        /**
         * Anything that matches no other ordinal becomes normal, so 0, -1 and 9 all map to normal
         * while 2 maps to groupAssistant.
         */
        public static Type getType(int userType) {
            if (userType == developer.ordinal()) {
                return developer;
            } else if (userType == groupAssistant.ordinal()) {
                return groupAssistant;
            } else if (userType == tips.ordinal()) {
                return tips;
            } else {
                return normal;
            }
        }
    }

}
