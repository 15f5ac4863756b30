/*
 * Serializable holder that keeps one IMGroupRobotMeta under the field name data rather than res.
 */
package top.ejj.jwh.module.im.group.meta;

import java.io.Serializable;

public class IMGroupRobotRes implements Serializable {

    IMGroupRobotMeta data;

    public IMGroupRobotMeta getData() {
        return data;
    }

    public void setData(IMGroupRobotMeta data) {
        this.data = data;
    }
}
