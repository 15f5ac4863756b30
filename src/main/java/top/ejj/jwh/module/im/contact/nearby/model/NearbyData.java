/*
 * Serializable holder that JSON responses are parsed into; res carries the list of nearby
 * community entries.
 */
package top.ejj.jwh.module.im.contact.nearby.model;

import java.io.Serializable;
import java.util.List;

public class NearbyData  implements Serializable{
    List<NearbyCommunityMeta> res;

    public List<NearbyCommunityMeta> getRes() {
        return res;
    }

    public void setRes(List<NearbyCommunityMeta> res) {
        this.res = res;
    }
}
