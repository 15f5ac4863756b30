package top.ejj.jwh.module.im.notification.model;

import java.io.Serializable;

public class NotificationData implements Serializable {

	NotificationRes res;

	public NotificationRes getRes() {
		return res;
	}

	public void setRes(NotificationRes res) {
		this.res = res;
	}  
}
