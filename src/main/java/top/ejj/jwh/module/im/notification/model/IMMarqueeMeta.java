package top.ejj.jwh.module.im.notification.model;

import java.io.Serializable;

public class IMMarqueeMeta implements Serializable {

	public static final int READ_STATUS_UNREAD = 0;
	public static final int READ_STATUS_READ = 1;
	public static final int MESSAGE_OLD = 0;
	public static final int MESSAGE_NEW = 1;
	
	public static final int TYPE_NOTIFICATION_MESSAGE_CREATE = 100;
	public static final int TYPE_NOTIFICATION_MESSAGE_QUIT = 101;
	public static final int TYPE_NOTIFICATION_MESSAGE_LOGIN = 200;
	public static final int TYPE_NOTIFICATION_MESSAGE_ANNOUNCEMENT = 202;
	public static final int TYPE_NOTIFICATION_MESSAGE_LIKE = 300;
	public static final int TYPE_NOTIFICATION_MESSAGE_COMMENT = 301;

	public static final int TYPE_NOTIFICATION_MESSAGE_DYNAMICS = 500;
	public static final int TYPE_NOTIFICATION_MESSAGE_REGISTER = 600;
	public static final int TYPE_NOTIFICATION_MESSAGE_GROUP = 700;
	public static final int TYPE_NOTIFICATION_MESSAGE_RECOURSE = 701;
	
	public static final int TYPE_NOTIFICATION_MESSAGE_VISITOR = 800; // 访客消息
	public static final int TYPE_NOTIFICATION_MESSAGE_WELCOME_USE = 900; // 欢迎使用
	
	String id;
	String name;
	String avata;
	String title;
	String created_at;
	int type;
	String body;
	String jobType;
	String logid;
	
	public String getAvata() {
		return avata;
	}
	public void setAvata(String avata) {
		this.avata = avata;
	}
	
	IMNotificationMeta action_json;
	
	int top_order;
	String community_id;
	String to_userid;
	String from_userid;
	int isNew;
	int isRead;
	
	public String getAvatar() {
		return avata;
	}
	public void setAvatar(String avatar) {
		this.avata = avatar;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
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
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public int getTop_order() {
		return top_order;
	}
	public void setTop_order(int top_order) {
		this.top_order = top_order;
	}
	public String getCommunity_id() {
		return community_id;
	}
	public void setCommunity_id(String community_id) {
		this.community_id = community_id;
	}
	public String getFrom_userid() {
		return from_userid;
	}
	public void setFrom_userid(String from_userid) {
		this.from_userid = from_userid;
	}
	public String getTo_userid() {
		return to_userid;
	}
	public void setTo_userid(String to_userid) {
		this.to_userid = to_userid;
	}
	public IMNotificationMeta getAction_json() {
		return action_json;
	}
	public void setAction_json(IMNotificationMeta action_json) {
		this.action_json = action_json;
	}
	public String getCreated_at() {
		return created_at;
	}
	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}
	public int getIsNew() {
		return isNew;
	}
	public void setIsNew(int isNew) {
		this.isNew = isNew;
	}
	
	boolean showTag;
	public boolean isShowTag() {
		return showTag;
	}
	public void setShowTag(boolean showTag) {
		this.showTag = showTag;
	}
	public String getJobType() {
		return jobType;
	}
	public void setJobType(String jobType) {
		this.jobType = jobType;
	}
	
	String tagStr;
	public String getTagStr() {
		return tagStr;
	}
	public void setTagStr(String tagStr) {
		this.tagStr = tagStr;
	}
	public int getIsRead() {
		return isRead;
	}
	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
	public String getLogid() {
		return logid;
	}
	public void setLogid(String logid) {
		this.logid = logid;
	}
	
}
