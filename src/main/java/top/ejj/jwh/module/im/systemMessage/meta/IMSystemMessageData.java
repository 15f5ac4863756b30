/*
 * Wraps the response payload; the list presenter reads the page of system messages from its res
 * field.
 */
package top.ejj.jwh.module.im.systemMessage.meta;

import java.io.Serializable;

public class IMSystemMessageData implements Serializable {
    IMSystemMessageRes res;

    public IMSystemMessageRes getRes() {
        return res;
    }

    public void setRes(IMSystemMessageRes res) {
        this.res = res;
    }
}
