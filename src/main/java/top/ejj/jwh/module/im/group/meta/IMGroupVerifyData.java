/*
 * Serializable holder whose only state is one IMGroupVerifyRes kept in res, with a plain getter
 * and setter.
 */
package top.ejj.jwh.module.im.group.meta;

import java.io.Serializable;

public class IMGroupVerifyData implements Serializable {

    IMGroupVerifyRes res;

    public IMGroupVerifyRes getRes() {
        return res;
    }

    public void setRes(IMGroupVerifyRes res) {
        this.res = res;
    }
}
