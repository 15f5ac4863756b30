/*
 * Carries the extra data of a say-type post, which is a single anonymity flag serialized with the
 * post.
 */
package top.ejj.jwh.module.dynamic.model;

import java.io.Serializable;

public class DynamicSay implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean isAnonymous; //是否匿名

    public boolean isAnonymous() {
        return isAnonymous;
    }

    public void setAnonymous(boolean anonymous) {
        isAnonymous = anonymous;
    }
}
