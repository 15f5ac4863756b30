/*
 * Serializable wrapper holding one IMResponseRes in field res, with a getter and setter.
 */
package top.ejj.jwh.module.im.model;

import java.io.Serializable;

public class IMResponseData implements Serializable {
	
	IMResponseRes res;
	
	public IMResponseRes getRes() {
		return res;
	}
	
	public void setRes(IMResponseRes res) {
		this.res = res;
	}
	
}
