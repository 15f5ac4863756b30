package top.ejj.jwh.module.im.model.contact;

import java.io.Serializable;
import java.util.List;

import top.ejj.jwh.module.im.group.meta.IMGroupInfoMeta;

public class IMMyGroupRes implements Serializable{
	
	List<IMGroupInfoMeta> all;

	public List<IMGroupInfoMeta> getAll() {
		return all;
	}

	public void setAll(List<IMGroupInfoMeta> all) {
		this.all = all;
	}
	
}
