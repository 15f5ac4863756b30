package top.ejj.jwh.module.im.notification.model;

import java.io.Serializable;
import java.util.List;

/**
 * Wrapper of the marquee items (data of /im/im_runHorses).
 */
public class IMMarqueeData implements Serializable {

    List<IMMarqueeMeta> res;

    public List<IMMarqueeMeta> getRes() {
        return res;
    }

    public void setRes(List<IMMarqueeMeta> res) {
        this.res = res;
    }
}
