package top.ejj.jwh.module.im.notification.model;

import java.io.Serializable;

public class IMNotificationData implements Serializable {
	
	IMNotificationRes res;
	IMNotificationRes system;

	public IMNotificationRes getRes() {
		return res;
	}
	public void setRes(IMNotificationRes res) {
		this.res = res;
	}
	public IMNotificationRes getSystem() {
		return system;
	}
	public void setSystem(IMNotificationRes system) {
		this.system = system;
	}  
	
	
}
