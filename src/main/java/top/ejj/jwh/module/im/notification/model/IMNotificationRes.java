package top.ejj.jwh.module.im.notification.model;

import java.io.Serializable;

public class IMNotificationRes implements Serializable {
	
	IMNotificationMetaData lastOne;
	int unreadNoticesSize;
	
	public IMNotificationMetaData getLastOne() {
		return lastOne;
	}
	public void setLastOne(IMNotificationMetaData lastOne) {
		this.lastOne = lastOne;
	}
	public int getUnreadNoticesSize() {
		return unreadNoticesSize;
	}
	public void setUnreadNoticesSize(int unreadNoticesSize) {
		this.unreadNoticesSize = unreadNoticesSize;
	}
	
}
