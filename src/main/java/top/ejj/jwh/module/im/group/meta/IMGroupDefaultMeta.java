/*
 * A plain holder for the single default group image address; it is null until set.
 */
package top.ejj.jwh.module.im.group.meta;

import java.io.Serializable;

/**
 * Default group avatar (data.res of /committee/im/group_category_image).
 */
public class IMGroupDefaultMeta implements Serializable {

    String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
