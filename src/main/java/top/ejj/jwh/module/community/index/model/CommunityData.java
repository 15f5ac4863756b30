/*
 * Wraps the community record in a single res field, the shape the presenter parses from response
 * data.
 */
package top.ejj.jwh.module.community.index.model;

import java.io.Serializable;

public class CommunityData implements Serializable {
    CommunityRes res;

    public CommunityRes getRes() {
        return res;
    }

    public void setRes(CommunityRes res) {
        this.res = res;
    }
}
