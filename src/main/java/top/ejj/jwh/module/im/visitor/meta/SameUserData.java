/*
 * Response wrapper whose single res field holds the SameUserRes payload.
 */
package top.ejj.jwh.module.im.visitor.meta;

import java.io.Serializable;

/**
 * 共同邻居返回
 */
public class SameUserData implements Serializable {

    SameUserRes res;

    public SameUserRes getRes() {
        return res;
    }

    public void setRes(SameUserRes res) {
        this.res = res;
    }
}
