/*
 * Serializable holder whose only state is one IMGroupMemberRes kept in res, with a plain getter
 * and setter.
 */
package top.ejj.jwh.module.im.group.meta;

import java.io.Serializable;

public class IMGroupMemberData implements Serializable {

    IMGroupMemberRes res;

    public IMGroupMemberRes getRes() {
        return res;
    }

    public void setRes(IMGroupMemberRes res) {
        this.res = res;
    }
}
