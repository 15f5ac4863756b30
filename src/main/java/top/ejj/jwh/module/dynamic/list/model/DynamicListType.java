/*
 * Serializable description of one tab of dynamic lists: a type key, a tab title, a string resource
 * id for the empty-state hint and, for another user's list, that user. The two-argument
 * constructor sets only type and title. resIdNullData stays 0 and user stays null until their
 * setters are called.
 */
package top.ejj.jwh.module.dynamic.list.model;

import com.base.model.User;

import java.io.Serializable;

/**
 * 动态列表的一种（一个标签页）。type决定请求的接口（见NetHelper.getDynamicList）：
 * DynamicListTypeOthers 他的动态（/committee/his/feeds，带user），DynamicListTypeMine 我的发布（/committee/me/publish/feeds），
 * DynamicListTypeLike 我赞过的（/committee/me/like/feeds），DynamicListTypeCollect 我的收藏（/committee/me/follow/feeds）
 */
public class DynamicListType implements Serializable {
    private static final long serialVersionUID = 1L;

    private String type;
    private String title;//标签标题
    private int resIdNullData;//无数据时的提示
    /**
     * Set only for the other-user type, through setUser, since neither constructor takes it.
     */
    private User user;//他的动态：所看的用户

    /**
     * For fastjson, which rebuilds the list from the intent's JSON.
     */
    public DynamicListType() {
    }

    public DynamicListType(String type, String title) {
        this.type = type;
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getResIdNullData() {
        return resIdNullData;
    }

    public void setResIdNullData(int resIdNullData) {
        this.resIdNullData = resIdNullData;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
