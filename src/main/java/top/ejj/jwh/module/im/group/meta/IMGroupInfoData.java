/*
 * Holder for one IMGroupInfoMeta in res; unlike its sibling holders it does not implement
 * Serializable.
 */
package top.ejj.jwh.module.im.group.meta;

public class IMGroupInfoData {

    IMGroupInfoMeta res;

    public IMGroupInfoMeta getRes() {
        return res;
    }

    public void setRes(IMGroupInfoMeta res) {
        this.res = res;
    }
}
