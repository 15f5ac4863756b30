/*
 * Serializable holder that keeps an IMGroupRobotMeta directly in res, not wrapped in an
 * IMGroupRobotRes.
 */
package top.ejj.jwh.module.im.group.meta;

import java.io.Serializable;

public class IMGroupRobotData implements Serializable {

    IMGroupRobotMeta res;

    public IMGroupRobotMeta getRes() {
        return res;
    }

    public void setRes(IMGroupRobotMeta res) {
        this.res = res;
    }
}
