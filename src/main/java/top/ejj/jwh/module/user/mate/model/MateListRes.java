/*
 * Wraps the list of users that a mates response carries under res, filled by fastjson.
 */
package top.ejj.jwh.module.user.mate.model;

import com.base.model.User;

import java.io.Serializable;
import java.util.List;

public class MateListRes implements Serializable {
    List<User> res;

    public List<User> getRes() {
        return res;
    }

    public void setRes(List<User> res) {
        this.res = res;
    }
}
