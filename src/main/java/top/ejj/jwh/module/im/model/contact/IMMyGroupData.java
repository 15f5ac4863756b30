package top.ejj.jwh.module.im.model.contact;

import java.io.Serializable;

import top.ejj.jwh.module.im.model.IMResponseRes;

public class IMMyGroupData extends IMResponseRes implements Serializable{
	
	IMMyGroupRes res;

	public IMMyGroupRes getRes() {
		return res;
	}

	public void setRes(IMMyGroupRes res) {
		this.res = res;
	}
	
	

}
