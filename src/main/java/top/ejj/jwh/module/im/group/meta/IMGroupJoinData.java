/*
 * Serializable holder whose only state is one IMGroupJoinRes kept in res.
 */
package top.ejj.jwh.module.im.group.meta;

import java.io.Serializable;

public class IMGroupJoinData implements Serializable {

    IMGroupJoinRes res;

    public IMGroupJoinRes getRes() {
        return res;
    }

    public void setRes(IMGroupJoinRes res) {
        this.res = res;
    }
}
