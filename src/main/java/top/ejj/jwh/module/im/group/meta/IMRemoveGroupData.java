/*
 * Response bean that adds one boolean result, res, to what IMResponseRes carries; res stays false
 * until set.
 */
package top.ejj.jwh.module.im.group.meta;

import java.io.Serializable;

import top.ejj.jwh.module.im.model.IMResponseRes;

public class IMRemoveGroupData extends IMResponseRes implements Serializable {

    boolean res;

    public boolean isRes() {
        return res;
    }

    public void setRes(boolean res) {
        this.res = res;
    }
}
