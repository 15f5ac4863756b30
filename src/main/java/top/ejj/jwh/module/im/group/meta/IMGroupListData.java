/*
 * Serializable holder whose only state is one IMGroupListRes kept in res.
 */
package top.ejj.jwh.module.im.group.meta;

import java.io.Serializable;

public class IMGroupListData implements Serializable {

    IMGroupListRes res;

    public IMGroupListRes getRes() {
        return res;
    }

    public void setRes(IMGroupListRes res) {
        this.res = res;
    }
}
