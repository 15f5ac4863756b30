/*
 * Serializable wrapper around one RecentRegisterUserRes in the field res, which is the shape
 * fastjson parses the presenter's response data into.
 */
package top.ejj.jwh.module.im.contact.recent.model;

import java.io.Serializable;

/**
 * description:最近来自注册用户
 */
@SuppressWarnings("all")
public class RecentRegisterUserData implements Serializable {

    RecentRegisterUserRes res;

    public RecentRegisterUserRes getRes() {
        return res;
    }

    public void setRes(RecentRegisterUserRes res) {
        this.res = res;
    }
}
