package top.ejj.jwh.module.im.notification.model;

import java.io.Serializable;

public class IMNewMessageData implements Serializable {
	
	IMNewMessageRes res;

	public IMNewMessageRes getRes() {
		return res;
	}

	public void setRes(IMNewMessageRes res) {
		this.res = res;
	}  

}
