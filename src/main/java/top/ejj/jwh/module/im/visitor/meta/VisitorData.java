/*
 * Wrapper that AllVisitorActivity.refreshData parses from the visitor response; its res field
 * holds the VisitorRes page.
 */
package top.ejj.jwh.module.im.visitor.meta;

import java.io.Serializable;

public class VisitorData implements Serializable {

    VisitorRes res;

    public VisitorRes getRes() {
        return res;
    }

    public void setRes(VisitorRes res) {
        this.res = res;
    }
}
