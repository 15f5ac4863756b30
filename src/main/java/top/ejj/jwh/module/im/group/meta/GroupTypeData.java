/*
 * Serializable wrapper holding one list of GroupTypeMeta entries in res, read and replaced through
 * its accessors.
 */
package top.ejj.jwh.module.im.group.meta;

import java.io.Serializable;
import java.util.List;

public class GroupTypeData implements Serializable {

    List<GroupTypeMeta> res;

    public List<GroupTypeMeta> getRes() {
        return res;
    }

    public void setRes(List<GroupTypeMeta> res) {
        this.res = res;
    }
}
