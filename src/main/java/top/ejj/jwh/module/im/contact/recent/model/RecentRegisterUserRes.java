package top.ejj.jwh.module.im.contact.recent.model;

import com.base.model.User;

import java.io.Serializable;
import java.util.List;

/**
 * One page of recently registered residents (data.res of /im/getHislog4Newbee). lastId is the
 * cursor for the next page.
 */
public class RecentRegisterUserRes implements Serializable {

    List<User> userList;
    String lastId;
    boolean hasMore;

    public List<User> getUserList() {
        return userList;
    }

    public void setUserList(List<User> userList) {
        this.userList = userList;
    }

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
