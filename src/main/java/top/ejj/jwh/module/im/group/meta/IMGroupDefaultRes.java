/*
 * Adds one IMGroupDefaultMeta payload, kept in res, on top of whatever IMResponseRes carries, and
 * is itself Serializable.
 */
package top.ejj.jwh.module.im.group.meta;

import java.io.Serializable;

import top.ejj.jwh.module.im.model.IMResponseRes;

public class IMGroupDefaultRes extends IMResponseRes implements Serializable {



    IMGroupDefaultMeta res;

    public IMGroupDefaultMeta getRes() {
        return res;
    }

    public void setRes(IMGroupDefaultMeta res) {
        this.res = res;
    }
}
