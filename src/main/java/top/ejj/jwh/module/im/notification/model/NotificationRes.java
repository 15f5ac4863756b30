package top.ejj.jwh.module.im.notification.model;

import java.io.Serializable;
import java.util.List;

public class NotificationRes implements Serializable {

	List<IMMarqueeMeta> datalist;
	List<IMMarqueeMeta> readNotices;
	List<IMMarqueeMeta> unreadNotices;

	boolean hasMore;
	String newLastId;
	List<IMMarqueeMeta> userList;

	public List<IMMarqueeMeta> getUserList() {
		return userList;
	}

	public void setUserList(List<IMMarqueeMeta> userList) {
		this.userList = userList;
	}

	public String getNewLastId() {
		return newLastId;
	}

	public void setNewLastId(String newLastId) {
		this.newLastId = newLastId;
	}

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public List<IMMarqueeMeta> getUnreadNotices() {
		return unreadNotices;
	}

	public void setUnreadNotices(List<IMMarqueeMeta> unreadNotices) {
		this.unreadNotices = unreadNotices;
	}

	public List<IMMarqueeMeta> getReadNotices() {
		return readNotices;
	}

	public void setReadNotices(List<IMMarqueeMeta> readNotices) {
		this.readNotices = readNotices;
	}

	public List<IMMarqueeMeta> getDatalist() {
		return datalist;
	}

	public void setDatalist(List<IMMarqueeMeta> datalist) {
		this.datalist = datalist;
	}
}
