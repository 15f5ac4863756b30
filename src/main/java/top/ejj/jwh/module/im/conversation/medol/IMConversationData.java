/*
 * Serializable search result holding matched people as IMUser and matched groups as
 * IMConversationGroup in two lists. The search presenter fills it from response JSON with
 * fastjson, so either list can be null or empty.
 */
package top.ejj.jwh.module.im.conversation.medol;

import java.io.Serializable;
import java.util.List;

import top.ejj.jwh.module.im.model.IMUser;

public class IMConversationData implements Serializable {

    List<IMUser> person;
    List<IMConversationGroup> group;

    public List<IMUser> getPerson() {
        return person;
    }

    public void setPerson(List<IMUser> person) {
        this.person = person;
    }

    public List<IMConversationGroup> getGroup() {
        return group;
    }

    public void setGroup(List<IMConversationGroup> group) {
        this.group = group;
    }
}
