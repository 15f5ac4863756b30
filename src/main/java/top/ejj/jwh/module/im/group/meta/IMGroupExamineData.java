/*
 * Serializable holder whose only state is one IMGroupExamineRes kept in res, with a plain getter
 * and setter.
 */
package top.ejj.jwh.module.im.group.meta;

import java.io.Serializable;

public class IMGroupExamineData implements Serializable {

    IMGroupExamineRes res;

    public IMGroupExamineRes getRes() {
        return res;
    }

    public void setRes(IMGroupExamineRes res) {
        this.res = res;
    }
}
