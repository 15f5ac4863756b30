/*
 * Holds the top-level list of IMGroupFirstTypeMeta entries, and each entry in turn carries its own
 * list of second-level type entries in subdata.
 */
package top.ejj.jwh.module.im.group.meta;

import java.io.Serializable;
import java.util.List;

/**
 * 用来获取群类型数据的数据model, 最外层的实体类
 */
public class IMGroupDataMeta implements Serializable {

    List<IMGroupFirstTypeMeta> res;

    public List<IMGroupFirstTypeMeta> getRes() {
        return res;
    }

    public void setRes(List<IMGroupFirstTypeMeta> res) {
        this.res = res;
    }
}
