package top.ejj.jwh.module.im.gag.meta;

import top.ejj.jwh.module.im.model.IMUser;

import java.io.Serializable;
import java.util.List;

/**
 * The muted members of a group (data of /committee/im/group/gag/user, no res wrapper).
 */
public class IMGroupGagData implements Serializable {

    List<IMUser> users;

    public List<IMUser> getUsers() {
        return users;
    }

    public void setUsers(List<IMUser> users) {
        this.users = users;
    }
}
