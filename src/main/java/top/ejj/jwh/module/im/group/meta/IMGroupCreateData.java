/*
 * Serializable holder whose only state is one IMGroupCreateMeta kept in res, with a plain getter
 * and setter.
 */
package top.ejj.jwh.module.im.group.meta;

import java.io.Serializable;

public class IMGroupCreateData implements Serializable {
    IMGroupCreateMeta res;

    public IMGroupCreateMeta getRes() {
        return res;
    }

    public void setRes(IMGroupCreateMeta res) {
        this.res = res;
    }
}
